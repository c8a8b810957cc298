/*
 * Tests opening a store. A new seller goes through step 1 and step 2: name, category and address
 * pickers, two photo uploads and the legal person's name. Submitting leads to MainUI with a
 * pending store until the operator approves it and the seller logs in again. choose drives each
 * picker screen and feeds its result back into step 2, finding rows by their text. The tests also
 * cover each missing-field prompt, an address the geocoder cannot place, a picker whose level
 * loads fail, and reapplying after a rejection, which updates the same store record.
 */
package com.bridatec.seller.createstore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.address.SelectAddressActivity;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.bean.User;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.goods.manage.GoodsManageActivity;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.seller.host.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.bridatec.seller.Photos.pickPhoto;
import static com.bridatec.seller.host.Ui.awaitToast;
import static com.bridatec.seller.host.Ui.next;
import static com.bridatec.seller.host.Ui.shows;
import static com.bridatec.seller.host.Ui.text;
import static com.bridatec.seller.host.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CreateStoreTest {
    /** Logs the seller in on the login screen and gives the screen it opens. */
    public static Intent logIn(long userId) throws IOException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phonenum, Backend.shared().db.get("users", userId).get("userName").getAsString());
        type(login, R.id.et_login_password, Sellers.PASSWORD);
        Ui.click(login.findViewById(R.id.tv_login_login));
        Ui.await(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens a picker from step 2, taps the named rows in turn and hands its answer back. */
    private static void choose(Activity step2, int trigger, Class<? extends Activity> picker, String... names) {
        Ui.click(step2.findViewById(trigger));
        Intent request = shadowOf(step2).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(picker, request).setup().get();
        // The category picker uses a pull-to-refresh list and the address picker a plain ListView;
        // the next line unwraps the former.
        View view = screen.findViewById(picker == ChooseCategoryActivity.class ? R.id.global_ptr_listview : R.id.lv_address);
        ListView list = view instanceof ListView ? (ListView) view : ((PullToRefreshListView) view).getRefreshableView();
        for (String name : names) {
            // Each address level loads after the previous tap, so the row is awaited before it is
            // clicked.
            Ui.await(() -> row(list, name) >= 0);
            list.performItemClick(null, row(list, name), 0);
        }
        assertTrue(screen.isFinishing());
        shadowOf(step2).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Renders each adapter row with no recycled view and compares its text. Every row view must be
     * a TextView, otherwise the cast throws. Returns -1 when no row matches.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills everything step 2 needs except the store name.
     */
    private static void fill(Activity step2, String province, String city, String district) throws IOException {
        place(step2, province, city, district);
        photos(step2);
        type(step2, R.id.legalPersonName, "王五");
    }

    private static void place(Activity step2, String province, String city, String district) {
        choose(step2, R.id.choose_categories, ChooseCategoryActivity.class, "生鲜果蔬");
        choose(step2, R.id.choose_address, SelectAddressActivity.class, province, city, district);
        type(step2, R.id.address_details, "中山路8号");
    }

    private static void photos(Activity step2) throws IOException {
        // The third argument differs between the licence and the face photo; each upload is
        // confirmed by its own toast.
        pickPhoto(step2, step2.findViewById(R.id.company_business_license), false);
        awaitToast("证书上传成功");
        pickPhoto(step2, step2.findViewById(R.id.faced_img), true);
        awaitToast("门脸上传成功");
    }

    /**
     * Creates a user without a store and saves it to UserCache, as if already logged in.
     */
    private static JsonObject newSeller() throws IOException {
        JsonObject user = Sellers.user();
        UserCache.savaUserCache(new Gson().fromJson(user, User.class));
        return user;
    }

    @Test
    public void applicationGoesToReviewAndOnceApprovedTheHomeGridOpensItsScreens() throws Exception {
        long userId = newSeller().get("id").getAsLong();
        Activity step1 = Robolectric.buildActivity(CreateStoreStep1Activity.class).setup().get();
        Ui.click(step1.findViewById(R.id.go_create_store));
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        Activity step2 = Robolectric.buildActivity(CreateStoreStep2Activity.class, toStep2).setup().get();
        type(step2, R.id.create_store_name, "老王鲜果");
        fill(step2, "广东省", "广州市", "天河区");
        Ui.await(() -> shows(step2.findViewById(R.id.company_business_license)) && shows(step2.findViewById(R.id.faced_img)));

        Ui.click(step2.findViewById(R.id.create_store));
        Ui.await(step2::isFinishing);
        assertEquals(MainUI.class.getName(), next(step2));
        // Step 1 finishes once step 2's result is delivered to it.
        shadowOf(step1).receiveResult(toStep2, shadowOf(step2).getResultCode(), null);
        assertTrue(step1.isFinishing());

        Backend backend = Backend.shared();
        JsonObject store = backend.db.first("stores", "userId", userId);
        assertEquals("老王鲜果", store.get("name").getAsString());
        assertEquals(0, store.get("approveStatus").getAsInt());
        assertEquals(2, store.get("sellerStoreClassId").getAsLong());
        assertEquals(311, store.get("areaId").getAsLong());
        assertEquals("广东省 广州市 天河区 中山路8号", store.get("address").getAsString());
        // Latitude is compared with a tolerance of 0.06.
        assertEquals(23.13, store.get("locationX").getAsDouble(), 0.06);
        // The certificate is stored as a file record, while the face photo is kept as an uploaded
        // file URL.
        assertTrue(backend.db.get("files", store.get("certificateImageId").getAsLong()) != null);
        assertTrue(backend.files.containsKey(store.get("imageUrl").getAsString()));

        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        ((GridView) main.findViewById(R.id.f_nn_store_gridview_menu)).performItemClick(null, 1, 1);
        awaitToast(R.string.prompt_approve_tip);
        assertNull(next(main));

        JsonObject approve = new JsonObject();
        approve.addProperty("id", store.get("id").getAsLong());
        backend.post(Backend.OPERATOR + "approve_store", approve);
        // Approval reaches the app only after a fresh login. MainUI is then rebuilt so the grid
        // reads the approved state.
        assertEquals(MainUI.class.getName(), logIn(userId).getComponent().getClassName());
        main = Robolectric.buildActivity(MainUI.class).setup().get();
        ((GridView) main.findViewById(R.id.f_nn_store_gridview_menu)).performItemClick(null, 1, 1);
        assertEquals(GoodsManageActivity.class.getName(), next(main));
    }

    @Test
    public void eachMissingFieldShowsItsPromptAndAnAddressTheGeocoderCannotFindStopsTheApplication() throws Exception {
        long userId = newSeller().get("id").getAsLong();
        Activity step2 = Robolectric.buildActivity(CreateStoreStep2Activity.class).setup().get();
        View submit = step2.findViewById(R.id.create_store);
        // Prompts come in field order: name, category, address details, photos, legal person.
        Ui.click(submit);
        awaitToast(R.string.des_please_enter_store_name);
        type(step2, R.id.create_store_name, "老王鲜果");
        Ui.click(submit);
        awaitToast(R.string.des_please_enter_category);
        place(step2, "江苏省", "南京市", "玄武区");
        type(step2, R.id.address_details, "");
        Ui.click(submit);
        awaitToast(R.string.des_please_enter_address_info);
        type(step2, R.id.address_details, "中山路8号");
        Ui.click(submit);
        awaitToast("请完善照片资质信息");
        photos(step2);
        // A single space counts as a missing name.
        type(step2, R.id.legalPersonName, " ");
        Ui.click(submit);
        awaitToast("请填写法人姓名");
        type(step2, R.id.legalPersonName, "王五");
        Ui.click(submit);
        // With every field filled, an address the geocoder cannot place stops the application.
        awaitToast("地址信息错误");
        // Waits for any late request so the null check below is meaningful.
        Ui.settle(300);
        assertNull(Backend.shared().db.first("stores", "userId", userId));
    }

    @Test
    public void anEmptyFirstLevelOrAFailedNextLevelLeavesTheAddressPickerUsable() throws Exception {
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // An empty first-level list only raises "暂无地址信息"; the rows loaded at start stay tappable,
        // as the loop below relies on.
        screen.refreshArea("[]");
        assertEquals("暂无地址信息", ShadowToast.getTextOfLatestToast());
        ListView list = screen.findViewById(R.id.lv_address);
        for (String name : new String[] {"广东省", "广州市"}) {
            Ui.await(() -> row(list, name) >= 0);
            // Makes the next child-list request fail, so the tap shows the failure toast.
            Backend.shared().failNext("mall/v1/area_child_list");
            list.performItemClick(null, row(list, name), 0);
            // The click listener is back once the failed load has finished, so the same row can be
            // tapped again and this time loads.
            Ui.await(() -> list.getOnItemClickListener() != null);
            assertEquals("地址加载失败", ShadowToast.getTextOfLatestToast());
            list.performItemClick(null, row(list, name), 0);
        }
        Ui.await(() -> row(list, "天河区") >= 0);
        list.performItemClick(null, row(list, "天河区"), 0);
        assertTrue(screen.isFinishing());
        // The result joins the three levels with a space after each, so it ends in a trailing
        // space.
        assertEquals("广东省 广州市 天河区 ", shadowOf(screen).getResultIntent().getStringExtra("edit_address"));
    }

    @Test
    public void rejectedStoreShowsTheReasonAndIsReappliedUnderItsNameForReview() throws Exception {
        JsonObject store = Sellers.signIn(0);
        JsonObject reject = new JsonObject();
        reject.addProperty("id", store.get("id").getAsLong());
        reject.addProperty("approveContext", "门脸照片不清晰");
        Backend.shared().post(Backend.OPERATOR + "reject_store", reject);

        Intent toStep1 = logIn(store.get("userId").getAsLong());
        Activity step1 = Robolectric.buildActivity(CreateStoreStep1Activity.class, toStep1).setup().get();
        assertEquals("申请被驳回", text(step1, R.id.createstore_title));
        assertEquals("驳回原因：门脸照片不清晰", text(step1, R.id.createstore_des));
        assertEquals("重新申请", text(step1, R.id.go_create_store));
        Ui.click(step1.findViewById(R.id.go_create_store));
        Activity step2 = Robolectric.buildActivity(CreateStoreStep2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        // Step 2 starts with the rejected store's name already filled in.
        assertEquals(store.get("name").getAsString(), text(step2, R.id.create_store_name));
        fill(step2, "浙江省", "杭州市", "西湖区");

        Ui.click(step2.findViewById(R.id.create_store));
        Ui.await(step2::isFinishing);
        assertEquals(MainUI.class.getName(), next(step2));
        // The JsonObject from signIn now shows status 3 and the new area, so the existing record
        // was updated.
        assertEquals(3, store.get("approveStatus").getAsInt());
        assertEquals(411, store.get("areaId").getAsLong());
        // Reapplying did not create a second store for the user.
        assertEquals(1, Backend.shared().db.where("stores", "userId", store.get("userId").getAsLong()).size());
    }
}
