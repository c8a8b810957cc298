package com.bridatec.seller.certified;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.accounts.AccountsActivity;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.fragment.WalletFragmentTest;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.view.SettingCenterItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CertificationActivityTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAGCAIAAABxZ0isAAAAEUlEQVR4nGM4oaGBFTEMpAQAgPc0gUXKIv0AAAAASUVORK5CYII=");

    /** The phone's media store, which the framework asks to scan the camera's output file; it finds nothing yet. */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the view and answers the camera or gallery it starts with a PNG the test writes. */
    private static void photo(Activity a, int viewId) throws Exception {
        Ui.click(a.findViewById(viewId));
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction())) {
            Files.write(new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME).toPath(), PNG);
            shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);
        } else {
            File png = new File(a.getCacheDir(), "id" + System.nanoTime() + ".png");
            Files.write(png.toPath(), PNG);
            shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        }
    }

    private static void commit(Activity a, String name, String number, String toast) {
        ((TextView) a.findViewById(R.id.verified_name)).setText(name);
        ((TextView) a.findViewById(R.id.verified_number)).setText(number);
        Ui.click(a.findViewById(R.id.certification_personal_commit));
        Ui.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void certificationUploadsBothPhotosAndAppliesUntilTheOperatorApproves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        JsonObject store = Sellers.signIn(1);
        long userId = store.get("userId").getAsLong();
        store.remove("legalPersonName");
        StoreCache.setLegalPersonName("");
        ActivityController<AccountsActivity> accounts = Robolectric.buildActivity(AccountsActivity.class).setup();
        SettingCenterItem state = accounts.get().findViewById(R.id.sci_certification);
        Ui.await(() -> "未认证".equals(state.getInfo()));
        Ui.click(state);
        ShadowActivity.IntentForResult opened = shadowOf(accounts.get()).getNextStartedActivityForResult();
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class, opened.intent).setup().get();

        commit(a, "李四", WalletFragmentTest.ID_NUMBER, "请添加身份证正面照");
        photo(a, R.id.certification_personal_photograph_positive);
        commit(a, "李四", WalletFragmentTest.ID_NUMBER, "请添加身份证反面照");
        photo(a, R.id.certification_personal_gallery_back);
        ImageView front = a.findViewById(R.id.certification_personal_idcard_positive);
        ImageView back = a.findViewById(R.id.certification_personal_idcard_back);
        Ui.await(() -> front.getDrawable() instanceof BitmapDrawable && back.getDrawable() instanceof BitmapDrawable);
        commit(a, "", WalletFragmentTest.ID_NUMBER, "请输入姓名");
        commit(a, "李四", "", "请输入证件号");
        commit(a, "李四", "110101199003071234", "请输入正确的证件号");
        TextView name = a.findViewById(R.id.verified_name);
        name.setText("ab李x四");
        assertEquals("李四", name.getText().toString());

        ((TextView) a.findViewById(R.id.verified_number)).setText(WalletFragmentTest.ID_NUMBER);
        Ui.click(a.findViewById(R.id.certification_personal_commit));
        Ui.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals(106, shadowOf(a).getResultCode());
        JsonObject verified = Backend.shared().db.first("verified", "userId", userId);
        assertEquals(Arrays.asList(0, "李四", WalletFragmentTest.ID_NUMBER), Arrays.asList(verified.get("verifyStatus").getAsInt(),
                verified.get("verifyName").getAsString(), verified.get("verifyNumber").getAsString()));
        assertTrue(Backend.shared().files.containsKey(verified.get("imageFrontUrl").getAsString()));
        assertTrue(Backend.shared().files.containsKey(verified.get("imageBackUrl").getAsString()));
        assertEquals("李四", store.get("legalPersonName").getAsString());

        shadowOf(accounts.get()).receiveResult(opened.intent, 106, shadowOf(a).getResultIntent());
        accounts.pause().resume();
        Ui.await(() -> "正在审核".equals(state.getInfo()));
        assertFalse(state.isEnabled());
        JsonObject review = new JsonObject();
        review.addProperty("userId", userId);
        review.addProperty("verifyStatus", 1);
        Backend.shared().post(Backend.OPERATOR + "review_verified", review);
        accounts.pause().resume();
        Ui.await(() -> "审核通过".equals(state.getInfo()));
    }
}
