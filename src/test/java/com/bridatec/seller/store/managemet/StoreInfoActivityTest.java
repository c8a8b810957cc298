/*
 * Checks StoreInfoActivity against the store object returned by Sellers.signIn(1). The screen
 * shows the stored fields, fills in the main category after a lookup, checks the profile and phone
 * on commit, and saves changes that a reopened screen and MainUI read back. storeInfo builds a new
 * resumed activity on each call, so a second call reads the saved state afresh. Later assertions
 * read that same JsonObject, so the save is seen to change the backend's record in place.
 */
package com.bridatec.seller.store.managemet;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.utils.StringFomatUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.bridatec.seller.Photos.pickPhoto;
import static com.bridatec.seller.host.Ui.awaitToast;
import static com.bridatec.seller.host.Ui.shows;
import static com.bridatec.seller.host.Ui.text;
import static com.bridatec.seller.host.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StoreInfoActivityTest {

    private static Activity storeInfo() {
        return Robolectric.buildActivity(StoreInfoActivity.class).setup().get();
    }

    @Test
    public void showsTheStoreWithItsCategoryAndSavesANewProfilePhoneAndPhotoThatTheHomeScreenShows() throws Exception {
        JsonObject store = Sellers.signIn(1);
        Activity info = storeInfo();
        assertEquals(store.get("name").getAsString(), text(info, R.id.store_info_name));
        assertEquals("北京市朝阳区建国路1号", text(info, R.id.store_info_location));
        // The end date goes through the same formatYMD as the stored expirationTime, so no date
        // format is hard-coded here.
        assertEquals(StringFomatUtils.formatYMD(store.get("expirationTime").getAsLong()), text(info, R.id.store_end_time));
        assertEquals("01088886666", text(info, R.id.store_info_phone));
        assertEquals("本店经营日用百货", text(info, R.id.store_info_profile));
        // The category arrives after a lookup, so it is awaited rather than read at once.
        Ui.await(() -> "日用百货".equals(text(info, R.id.store_info_main_category)));

        type(info, R.id.store_info_profile, "新鲜水果，每日到店");
        type(info, R.id.store_info_phone, "02088886666");
        pickPhoto(info, info.findViewById(R.id.store_info_face_pic_root), false);
        // The commit happens only once the logo shows the picked photo.
        Ui.await(() -> shows(info.findViewById(R.id.store_info_logo)));
        Ui.click(info.findViewById(R.id.store_info_commit));
        Ui.await(info::isFinishing);
        awaitToast(R.string.prompt_update_success);

        Backend backend = Backend.shared();
        // The object from signIn now holds the new values, so the save reached the backend's own
        // record.
        assertEquals("新鲜水果，每日到店", store.get("description").getAsString());
        assertEquals("02088886666", store.get("phone").getAsString());
        // The new imageUrl must be a key in backend.files.
        assertTrue(backend.files.containsKey(store.get("imageUrl").getAsString()));
        // MainUI's header icon and a second StoreInfoActivity both read back the saved data.
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        Ui.await(() -> shows(main.findViewById(R.id.iv_head_icon)));
        Activity again = storeInfo();
        assertEquals("02088886666", text(again, R.id.store_info_phone));
        assertEquals("新鲜水果，每日到店", text(again, R.id.store_info_profile));
        Ui.await(() -> shows(again.findViewById(R.id.store_info_logo)));
    }

    @Test
    public void offlineTheCategoryLookupEndsAsFailed() throws Exception {
        Sellers.signIn(1);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline. The category then shows the
        // failure text, and a network toast appears.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity info = storeInfo();
        Ui.await(() -> "查询失败".equals(text(info, R.id.store_info_main_category)));
        awaitToast("网络异常");
    }

    @Test
    public void emptyProfileOrPhoneShowsItsPromptAndSavesNothing() throws Exception {
        JsonObject store = Sellers.signIn(1);
        Activity info = storeInfo();
        type(info, R.id.store_info_profile, "");
        Ui.click(info.findViewById(R.id.store_info_commit));
        awaitToast(R.string.des_please_enter_profile);
        type(info, R.id.store_info_profile, "新简介");
        // A phone of one space is refused like an empty one, so blanks do not count as input.
        type(info, R.id.store_info_phone, " ");
        Ui.click(info.findViewById(R.id.store_info_commit));
        awaitToast(R.string.des_please_enter_phone);
        // After a pause the screen is still open and the description keeps its old value, so
        // neither refused commit saved anything.
        Ui.settle(300);
        assertFalse(info.isFinishing());
        assertEquals("本店经营日用百货", store.get("description").getAsString());
    }
}
