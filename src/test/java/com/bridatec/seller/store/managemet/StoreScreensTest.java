/*
 * Exercises the store screens: store management opening StoreInfoActivity, and personal and
 * company certification with a prompt for each missing name or picture. It also covers
 * SelectLocationActivity's taps and its gallery-then-crop flow for the shop photo. deliverPhoto
 * follows a tap the test made itself, while pickPhoto is handed the picture view. Each prompt is
 * awaited before the next field is filled, so the order of the screens' checks is part of what is
 * tested.
 */
package com.bridatec.seller.store.managemet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.bridatec.seller.Photos.cameraReady;
import static com.bridatec.seller.Photos.deliverPhoto;
import static com.bridatec.seller.Photos.pickPhoto;
import static com.bridatec.seller.host.Ui.awaitToast;
import static com.bridatec.seller.host.Ui.next;
import static com.bridatec.seller.host.Ui.shows;
import static com.bridatec.seller.host.Ui.text;
import static com.bridatec.seller.host.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StoreScreensTest {

    @Test
    public void storeManagementOpensStoreInfo() throws Exception {
        Sellers.signIn(1);
        Activity management = Robolectric.buildActivity(StoreManagementActivity.class).setup().get();
        assertEquals("店铺管理", text(management, R.id.head_title));
        Ui.click(management.findViewById(R.id.store_manege_storeinfo));
        assertEquals(StoreInfoActivity.class.getName(), next(management));
    }

    @Test
    public void personalCertificationNeedsBothIdCardSidesAndPreviewsThem() throws Exception {
        // This test does not sign in before opening certification.
        Activity certification = Robolectric.buildActivity(StoreCertificationActivity.class).setup().get();
        assertEquals("个人认证", text(certification, R.id.head_title));
        TextView commit = certification.findViewById(R.id.store_certification_commit);
        Ui.click(commit);
        // With nothing picked, the front-side prompt comes first; the back-side prompt appears
        // only once the front is shown.
        awaitToast(R.string.warnig_please_upload_your_IDcard_positive);

        // The front comes through the gallery button and the back through the camera button, which
        // needs cameraReady before its tap. This way both picture sources are covered.
        Ui.click(certification.findViewById(R.id.certification_personal_gallery_positive));
        deliverPhoto(certification);
        Ui.await(() -> shows(certification.findViewById(R.id.certification_personal_idcard_positive)));
        Ui.click(commit);
        awaitToast(R.string.warnig_please_upload_your_IDcard_back);

        cameraReady();
        Ui.click(certification.findViewById(R.id.certification_personal_photograph_back));
        deliverPhoto(certification);
        Ui.await(() -> shows(certification.findViewById(R.id.certification_personal_idcard_back)));
        Ui.click(commit);
        // With both sides shown, the commit finishes the screen during the click, with no wait.
        assertTrue(certification.isFinishing());
    }

    @Test
    public void companyCertificationChecksNamesThenEachOfThreePreviewedPictures() throws Exception {
        Activity certification = Robolectric.buildActivity(StoreCertificationActivity.class).setup().get();
        Ui.click(certification.findViewById(R.id.store_certification_type_company));
        // Switching the type swaps the form, so the test waits until the company name field
        // exists.
        Ui.await(() -> certification.findViewById(R.id.certification_company_name) != null);
        assertEquals("企业认证", text(certification, R.id.head_title));
        TextView commit = certification.findViewById(R.id.store_certification_commit);
        // Names are checked before pictures: the company name first, then the legal person.
        Ui.click(commit);
        awaitToast(R.string.warnig_company_name_cannot_be_empty);
        type(certification, R.id.certification_company_name, "广州老王商贸有限公司");
        Ui.click(commit);
        awaitToast(R.string.warnig_legal_person_cannot_be_empty);
        type(certification, R.id.certification_company_legal_person, "王五");

        // pictures and prompts are parallel arrays. Pass i commits, expects the prompt for picture
        // i as the first one missing, then fills it; after pass 2 all three are present.
        int[] pictures = {R.id.certification_company_business_license,
                R.id.certification_company_corporate_identity_card_positive,
                R.id.certification_company_corporate_identity_card_back};
        int[] prompts = {R.string.warnig_please_upload_business_license,
                R.string.warnig_please_upload_company_corporate_IDcard_positive,
                R.string.warnig_please_upload_company_corporate_IDcard_back};
        for (int i = 0; i < pictures.length; i++) {
            Ui.click(commit);
            awaitToast(prompts[i]);
            ImageView picture = certification.findViewById(pictures[i]);
            // true is passed only for i == 2, the back of the identity card.
            pickPhoto(certification, picture, i == 2);
            Ui.await(() -> shows(picture));
        }
        assertFalse(certification.isFinishing());
        Ui.click(commit);
        // The last commit shows the upload toast, and the screen is then finishing.
        awaitToast("开始上传");
        assertTrue(certification.isFinishing());
    }

    @Test
    public void aCompanyFragmentRebuiltWithoutItsHostStillClosesItOnAPassingCommit() throws Exception {
        StoreCertificationActivity certification = Robolectric.buildActivity(StoreCertificationActivity.class).setup().get();
        // The fragment is made only by its no-argument constructor, as when the system recreates
        // one. commitNow attaches it before its fields are looked up.
        CompanyCertifyFragment rebuilt = new CompanyCertifyFragment();
        certification.getSupportFragmentManager().beginTransaction()
                .replace(R.id.store_certification_container, rebuilt).commitNow();
        type(certification, R.id.certification_company_name, "广州老王商贸有限公司");
        type(certification, R.id.certification_company_legal_person, "王五");
        for (int id : new int[] {R.id.certification_company_business_license,
                R.id.certification_company_corporate_identity_card_positive,
                R.id.certification_company_corporate_identity_card_back}) {
            ImageView picture = certification.findViewById(id);
            pickPhoto(certification, picture, false);
            Ui.await(() -> shows(picture));
        }
        // commit is called on the fragment itself rather than through a tap, and it must still
        // finish the activity.
        rebuilt.commit();
        assertTrue(certification.isFinishing());
    }

    @Test
    public void selectLocationAnswersItsTapsAndShowsTheCroppedShopPhoto() throws Exception {
        Activity location = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        assertEquals("门店位置", text(location, R.id.head_title));
        GridView types = location.findViewById(R.id.gv_selectlocation_branchtype);
        // getView(1, null, types) builds the grid's second item without a recycled view.
        assertEquals("买家自提点", ((TextView) types.getAdapter().getView(1, null, types)).getText().toString());
        int[] taps = {R.id.tv_selectlocation_location, R.id.sci_selectlocation_time, R.id.tv_selectlocation_save};
        String[] answers = {"当前位置", "营业时间", "保存信息"};
        // Each of the three views answers its tap with its own toast, matched by index in answers.
        for (int i = 0; i < taps.length; i++) {
            Ui.click(location.findViewById(taps[i]));
            awaitToast(answers[i]);
        }

        Ui.click(location.findViewById(R.id.iv_selectlocation_shoppic));
        // Item 0 of the dialog opened by the photo tap leads to the gallery. Answering the gallery
        // intent with a content Uri must start a crop request for that Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(location).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(location).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(location).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The crop answers with a Bitmap in the data extra; assertSame shows that the view holds
        // that very Bitmap.
        shadowOf(location).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        ImageView shopPic = location.findViewById(R.id.iv_selectlocation_shoppic);
        assertSame(cropped, ((BitmapDrawable) shopPic.getDrawable()).getBitmap());
    }

    @Test
    public void aCropAnsweringWithoutAnIntentKeepsTheShopPhoto() throws Exception {
        SelectLocationActivity location = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        ImageView shopPic = location.findViewById(R.id.iv_selectlocation_shoppic);
        Object shown = shopPic.getDrawable();
        // Request code 3 with a null intent stands for a crop that returns nothing, and the
        // drawable must remain the same object.
        location.onActivityResult(3, Activity.RESULT_OK, null);
        assertSame(shown, shopPic.getDrawable());
    }
}
