/*
 * Tests the goods screens: choosing a unit, uploading detail images, adding goods, and the order
 * of the validation prompts. Screens that another screen opens for a result are driven through the
 * GoodsUi helpers. `child` builds the started screen, `finishInto` passes its result back, and
 * `reply` answers for a screen without running it. Images are always chosen through the gallery
 * dialog, and `pickAcrossRecreation` delivers that answer to a recreated activity to check that a
 * stale pick is refused. The outcome is checked in the returned intents and in the rows and files
 * the Backend holds.
 */
package com.bridatec.seller.goods;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bridatec.seller.Photos;
import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.categroy.ChooseGoodsClassActivity;
import com.bridatec.seller.categroy.SellerGoodsClass;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;

import static com.bridatec.seller.goods.GoodsUi.child;
import static com.bridatec.seller.goods.GoodsUi.finishInto;
import static com.bridatec.seller.goods.GoodsUi.goods;
import static com.bridatec.seller.goods.GoodsUi.goodsClass;
import static com.bridatec.seller.goods.GoodsUi.pickImage;
import static com.bridatec.seller.goods.GoodsUi.reply;
import static com.bridatec.seller.goods.GoodsUi.rows;
import static com.bridatec.seller.host.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class GoodsScreensTest {

    @Test
    public void aPickedOrTypedUnitIsReturnedAndAnEmptyOnePrompts() {
        // A tapped list row and a typed unit both end with result code 205 and the unit text as
        // the `unit` extra.
        GoodsUnitActivity picked = Robolectric.buildActivity(GoodsUnitActivity.class).setup().get();
        ListView units = picked.findViewById(R.id.goodsUnits);
        assertEquals("个", units.getAdapter().getItem(0));
        // Position 2 is clicked, and the expected unit is the one at that row of the list.
        units.performItemClick(null, 2, 2);
        assertEquals(205, shadowOf(picked).getResultCode());
        assertEquals("份", shadowOf(picked).getResultIntent().getStringExtra("unit"));

        GoodsUnitActivity typed = Robolectric.buildActivity(GoodsUnitActivity.class).setup().get();
        // The header's right button submits the typed unit; while the field is empty it only
        // prompts and the screen stays open.
        Ui.click(typed.findViewById(R.id.head_right));
        assertEquals("请输入单位", ShadowToast.getTextOfLatestToast());
        assertFalse(typed.isFinishing());
        type(typed, R.id.new_unit, "打");
        Ui.click(typed.findViewById(R.id.head_right));
        assertEquals(205, shadowOf(typed).getResultCode());
        assertEquals("打", shadowOf(typed).getResultIntent().getStringExtra("unit"));
    }

    @Test
    public void pickedDetailImagesAreUploadedAndTheirUrlsReturned() throws Exception {
        Sellers.signIn(1);
        ReleaseGoodsImageActivity activity = Robolectric.buildActivity(ReleaseGoodsImageActivity.class).setup().get();
        // Submitting with no image only prompts.
        Ui.click(activity.findViewById(R.id.head_right));
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        // Slots 1 and 3 are filled with slot 2 left empty, and the result holds just two entries,
        // so empty slots are dropped.
        pickImage(activity, R.id.upload1);
        pickImage(activity, R.id.upload3);
        Ui.click(activity.findViewById(R.id.head_right));
        Ui.await(activity::isFinishing);
        assertEquals(206, shadowOf(activity).getResultCode());
        // The uris come back as one comma-joined extra, and each must be a key the Backend stored
        // on upload.
        String[] uris = shadowOf(activity).getResultIntent().getStringExtra("uris").split(",");
        assertEquals(2, uris.length);
        for (String uri : uris) {
            assertTrue(uri, Backend.shared().files.containsKey(uri));
        }
    }

    @Test
    public void replacingOneStoredDetailImageKeepsTheOthersInTheirSlots() throws Exception {
        Sellers.signIn(1);
        // Four stored uris fill every slot before anything is picked.
        Intent stored = new Intent().putExtra("uris", "seller/a.jpg,seller/b.jpg,seller/c.jpg,seller/d.jpg");
        ReleaseGoodsImageActivity activity = Robolectric.buildActivity(ReleaseGoodsImageActivity.class, stored).setup().get();
        pickImage(activity, R.id.upload2);
        Ui.click(activity.findViewById(R.id.head_right));
        Ui.await(activity::isFinishing);
        String[] uris = shadowOf(activity).getResultIntent().getStringExtra("uris").split(",");
        assertEquals(4, uris.length);
        assertTrue(uris[1], Backend.shared().files.containsKey(uris[1]));
        // Only index 1 changes to a fresh upload; the untouched slots keep their stored uris and
        // their positions.
        assertEquals("seller/a.jpg seller/c.jpg seller/d.jpg", uris[0] + " " + uris[2] + " " + uris[3]);
    }

    @Test
    public void anEditedItemsDetailScreenReopensWithTheImagesItLastReturned() throws Exception {
        long storeId = Sellers.signIn(1).get("id").getAsLong();
        // Stored goods go through Gson into SellerGoods and open the editor the way an edit does.
        SellerGoods stored = new Gson().fromJson(goods(storeId, goodsClass(storeId, "饮料"), "可乐", true), SellerGoods.class);
        AddOrEditGoodsActivity activity = Robolectric.buildActivity(AddOrEditGoodsActivity.class, new Intent().putExtra("edit", stored)).setup().get();
        Ui.click(activity.findViewById(R.id.sci_addgoods_gooddes));
        ReleaseGoodsImageActivity images = child(activity, ReleaseGoodsImageActivity.class);
        pickImage(images, R.id.upload1);
        Ui.click(images.findViewById(R.id.head_right));
        // The editor has to receive the detail screen's result before the second tap, or it would
        // send the old uris again.
        finishInto(activity, images);
        Ui.click(activity.findViewById(R.id.sci_addgoods_gooddes));
        // The uris sent to the reopened screen equal the ones the detail screen returned last
        // time.
        assertEquals(shadowOf(images).getResultIntent().getStringExtra("uris"),
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("uris"));
    }

    @Test
    public void addedGoodsGoOnShelfWithAllTheSellerGave() throws Exception {
        long storeId = Sellers.signIn(1).get("id").getAsLong();
        JsonObject drinks = goodsClass(storeId, "饮料");
        AddOrEditGoodsActivity activity = Robolectric.buildActivity(AddOrEditGoodsActivity.class).setup().get();
        // Fills each field the sell check asks for, so the submission goes through; the class,
        // unit and detail images come from real child screens.
        pickImage(activity, R.id.iv_addgoods_addpic);
        type(activity, R.id.et_addgoods_goodname, "可乐");
        type(activity, R.id.et_addgoods_goodprice, "12.5");
        type(activity, R.id.goods_description, "冰镇");
        // The ratio25 button is checked later as `rate` 25.
        Ui.click(activity.findViewById(R.id.ratio25));

        Ui.click(activity.findViewById(R.id.sci_choose_goods_class));
        ChooseGoodsClassActivity choose = child(activity, ChooseGoodsClassActivity.class);
        // The class list loads asynchronously, so the row is clicked only once the single class
        // exists.
        Ui.await(() -> rows(choose.findViewById(R.id.global_normal_listview)).size() == 1);
        ((ListView) choose.findViewById(R.id.global_normal_listview)).performItemClick(null, 0, 0);
        finishInto(activity, choose);

        Ui.click(activity.findViewById(R.id.sci_addgoods_goodunit));
        GoodsUnitActivity unit = child(activity, GoodsUnitActivity.class);
        ((ListView) unit.findViewById(R.id.goodsUnits)).performItemClick(null, 1, 1);
        finishInto(activity, unit);

        Ui.click(activity.findViewById(R.id.sci_addgoods_gooddes));
        ReleaseGoodsImageActivity images = child(activity, ReleaseGoodsImageActivity.class);
        pickImage(images, R.id.upload1);
        Ui.click(images.findViewById(R.id.head_right));
        finishInto(activity, images);
        // Saved to compare with the record's `detailImageUrls`.
        String detail = shadowOf(images).getResultIntent().getStringExtra("uris");

        Ui.click(activity.findViewById(R.id.bt_addgoods_sell));
        Ui.await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes with result code 208 and `state` 1.
        assertEquals(208, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("state", 0));
        JsonObject goods = Backend.shared().db.first("goods", "storeId", storeId);
        assertEquals("可乐", goods.get("name").getAsString());
        // Compared with `compareTo` so that a different scale, such as 12.50, still counts as
        // equal.
        assertEquals(0, new BigDecimal("12.5").compareTo(goods.get("price").getAsBigDecimal()));
        assertEquals("件", goods.get("unit").getAsString());
        assertEquals("冰镇", goods.get("description").getAsString());
        assertEquals(25, goods.get("rate").getAsInt());
        assertEquals(drinks.get("id"), goods.get("classId"));
        assertTrue(goods.get("isDisplay").getAsBoolean());
        assertEquals(detail, goods.get("detailImageUrls").getAsString());
        // The main image must have been uploaded under the record's path joined with its name.
        assertTrue(Backend.shared().files.containsKey(goods.get("imagePath").getAsString() + goods.get("imageName").getAsString()));
    }

    @Test
    public void eachMissingFieldPromptsInTheCodesOrder() throws Exception {
        long storeId = Sellers.signIn(1).get("id").getAsLong();
        JsonObject drinks = goodsClass(storeId, "饮料");
        AddOrEditGoodsActivity activity = Robolectric.buildActivity(AddOrEditGoodsActivity.class).setup().get();
        // Each run taps sell with whatever is filled so far; the prompts below pin the order of
        // the checks.
        Runnable sell = () -> Ui.click(activity.findViewById(R.id.bt_addgoods_sell));

        sell.run();
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_addgoods_goodname, "可乐");
        sell.run();
        assertEquals("请上传主图", ShadowToast.getTextOfLatestToast());
        pickImage(activity, R.id.iv_addgoods_addpic);
        sell.run();
        assertEquals("请填写商品价格", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_addgoods_goodprice, "0.99");
        sell.run();
        // 0.99 is refused and 1 is accepted, so the lower bound is 1 inclusive.
        assertEquals("商品价格不能小于1", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_addgoods_goodprice, "1");
        sell.run();
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
        Ui.click(activity.findViewById(R.id.sci_choose_goods_class));
        // Answers the class screen directly with code 209 and a Gson-built class, so no list has
        // to load.
        reply(activity, 209, new Intent().putExtra("goods_class",
                new Gson().fromJson(drinks, SellerGoodsClass.class)));
        sell.run();
        assertEquals("请选择商品单位", ShadowToast.getTextOfLatestToast());
        Ui.click(activity.findViewById(R.id.sci_addgoods_goodunit));
        reply(activity, 205, new Intent().putExtra("unit", "件"));
        sell.run();
        assertEquals("请上传商品配图", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms to show that no late submission finishes the screen or writes a goods row.
        Ui.settle(300);
        assertFalse(activity.isFinishing());
        assertTrue(Backend.shared().db.where("goods", "storeId", storeId).isEmpty());
    }

    /** Starts a gallery pick from the view, recreates the screen, then answers the pick there. */
    private static <T extends Activity> T pickAcrossRecreation(ActivityController<T> screen, int viewId) throws IOException {
        // The first item of the chooser dialog starts the gallery pick.
        Ui.click(screen.get().findViewById(viewId));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The answer goes to the recreated instance, which did not start this pick, so it prompts
        // for a new choice.
        Photos.answer(screen.recreate().get(), pick);
        assertEquals("请重新选择", ShadowToast.getTextOfLatestToast());
        // Returns the recreated instance, since the one that was tapped is gone.
        return screen.get();
    }

    @Test
    public void aPickAnsweredAfterTheScreenWasRecreatedAsksAgainAndKeepsNothing() throws Exception {
        Sellers.signIn(1);
        // After the refused pick the detail screen still holds no image.
        ReleaseGoodsImageActivity images = pickAcrossRecreation(Robolectric.buildActivity(ReleaseGoodsImageActivity.class).setup(), R.id.upload3);
        Ui.click(images.findViewById(R.id.head_right));
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        // The editor also keeps no main image, so selling stops at the main-image prompt.
        AddOrEditGoodsActivity add = pickAcrossRecreation(Robolectric.buildActivity(AddOrEditGoodsActivity.class).setup(), R.id.iv_addgoods_addpic);
        type(add, R.id.et_addgoods_goodname, "可乐");
        Ui.click(add.findViewById(R.id.bt_addgoods_sell));
        assertEquals("请上传主图", ShadowToast.getTextOfLatestToast());
    }
}
