/*
 * Tests identity verification from the accounts screen. Photos.answer feeds a test PNG to whatever
 * camera or gallery intent a tap starts. The commit button checks, in order, front photo, back
 * photo, name, ID number and its validity, then uploads both images through the store upload route
 * and records a pending "verified" row. The result code 106 turns the accounts row to pending, and
 * an operator review followed by a resume turns it to approved. The second test replaces the
 * upload route for a while to make one upload answer with a failure code.
 */
package com.bridatec.seller.certified;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.Photos;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.accounts.AccountsActivity;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.fragment.WalletFragmentTest;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.view.SettingCenterItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CertificationActivityTest {
    /**
     * Backend route both images are uploaded to. The failure test swaps its handler and restores
     * it afterwards.
     */
    private static final String UPLOAD = "seller/v1/upload_store";

    /** Taps the view and answers the camera or gallery it starts with a PNG the test writes. */
    private static void photo(Activity a, int viewId) throws Exception {
        Ui.click(a.findViewById(viewId));
        Photos.answer(a, shadowOf(a).getNextStartedActivityForResult().intent);
    }

    /**
     * Sets both text fields, taps commit and waits for the given toast.
     */
    private static void commit(Activity a, String name, String number, String toast) {
        ((TextView) a.findViewById(R.id.verified_name)).setText(name);
        ((TextView) a.findViewById(R.id.verified_number)).setText(number);
        Ui.click(a.findViewById(R.id.certification_personal_commit));
        Ui.awaitToast(toast);
    }

    @Test
    public void certificationUploadsBothPhotosAndAppliesUntilTheOperatorApproves() throws Exception {
        // Prepares the camera before any tap that starts it.
        Photos.cameraReady();
        JsonObject store = Sellers.signIn(1);
        long userId = store.get("userId").getAsLong();
        // Clears the legal person name in the store record and in StoreCache; the success path
        // must set it to the verified name again.
        store.remove("legalPersonName");
        StoreCache.setLegalPersonName("");
        ActivityController<AccountsActivity> accounts = Robolectric.buildActivity(AccountsActivity.class).setup();
        SettingCenterItem state = accounts.get().findViewById(R.id.sci_certification);
        Ui.await(() -> "未认证".equals(state.getInfo()));
        Ui.click(state);
        ShadowActivity.IntentForResult opened = shadowOf(accounts.get()).getNextStartedActivityForResult();
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class, opened.intent).setup().get();

        // The prompts follow the checks' order: each photo is asked for before any text field is
        // looked at.
        commit(a, "李四", WalletFragmentTest.ID_NUMBER, "请添加身份证正面照");
        photo(a, R.id.certification_personal_photograph_positive);
        commit(a, "李四", WalletFragmentTest.ID_NUMBER, "请添加身份证反面照");
        photo(a, R.id.certification_personal_gallery_back);
        ImageView front = a.findViewById(R.id.certification_personal_idcard_positive);
        ImageView back = a.findViewById(R.id.certification_personal_idcard_back);
        Ui.await(() -> front.getDrawable() instanceof BitmapDrawable && back.getDrawable() instanceof BitmapDrawable);
        commit(a, "", WalletFragmentTest.ID_NUMBER, "请输入姓名");
        commit(a, "李四", "", "请输入证件号");
        // A well-formed 18-character number is still refused with the "correct number" prompt.
        commit(a, "李四", "110101199003071234", "请输入正确的证件号");
        TextView name = a.findViewById(R.id.verified_name);
        // The name field keeps only some characters, so "ab李x四" reads back as "李四".
        name.setText("ab李x四");
        assertEquals("李四", name.getText().toString());

        ((TextView) a.findViewById(R.id.verified_number)).setText(WalletFragmentTest.ID_NUMBER);
        Ui.click(a.findViewById(R.id.certification_personal_commit));
        Ui.awaitToast("申请成功");
        assertTrue(a.isFinishing());
        // Result code 106 is what the accounts screen receives below.
        assertEquals(106, shadowOf(a).getResultCode());
        JsonObject verified = Backend.shared().db.first("verified", "userId", userId);
        assertEquals(Arrays.asList(0, "李四", WalletFragmentTest.ID_NUMBER), Arrays.asList(verified.get("verifyStatus").getAsInt(),
                verified.get("verifyName").getAsString(), verified.get("verifyNumber").getAsString()));
        // Both stored image URLs are keys in the backend's uploaded files, so each photo really
        // was uploaded.
        assertTrue(Backend.shared().files.containsKey(verified.get("imageFrontUrl").getAsString()));
        assertTrue(Backend.shared().files.containsKey(verified.get("imageBackUrl").getAsString()));
        assertEquals("李四", store.get("legalPersonName").getAsString());

        // the account screen shows the application pending; the app asks the stand-in again on its next resume
        shadowOf(accounts.get()).receiveResult(opened.intent, 106, shadowOf(a).getResultIntent());
        // While the review is pending the row shows "正在审核" and is disabled.
        assertEquals("正在审核", state.getInfo());
        assertFalse(state.isEnabled());
        JsonObject review = new JsonObject();
        review.addProperty("userId", userId);
        review.addProperty("verifyStatus", 1);
        Backend.shared().post(Backend.OPERATOR + "review_verified", review);
        // The approval is picked up only on the screen's next resume, which this pause/resume
        // cycle triggers.
        accounts.pause().resume();
        Ui.await(() -> "审核通过".equals(state.getInfo()));
    }

    @Test
    public void aBackUploadAnsweredWithAFailureCodeEndsTheLoadingWithItsPrompt() throws Exception {
        Photos.cameraReady();
        Sellers.signIn(1);
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        photo(a, R.id.certification_personal_photograph_positive);
        photo(a, R.id.certification_personal_gallery_back);
        // A one-element array so the lambda can count calls. The first upload after the swap gets
        // code 1, every later one gets 0.
        int[] calls = {0};
        Backend.shared().route(UPLOAD, r -> {
            JsonObject reply = Backend.shared().upload(r, "store/");
            reply.addProperty("code", calls[0]++ == 0 ? 1 : 0);
            return reply;
        });
        try {
            commit(a, "张三", WalletFragmentTest.ID_NUMBER, "背面照上传失败");
            // The loading dialog has been dismissed, and no verification row was stored.
            assertNull(Ui.dialog());
            assertTrue(Backend.shared().db.where("verified", "userId", UserCache.getUserId()).isEmpty());
        } finally {
            // Restores the plain upload handler even if an assertion fails, so later tests see the
            // normal route.
            Backend.shared().route(UPLOAD, r -> Backend.shared().upload(r, "store/"));
        }
    }
}
