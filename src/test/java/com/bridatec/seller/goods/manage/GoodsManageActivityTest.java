/*
 * Drives the goods-management screen under Robolectric against the in-process Backend. Each test
 * signs a seller in, seeds goods through GoodsUi helpers, builds GoodsManageActivity and then
 * works its two tab fragments through the row popup menu and the confirm dialogs. The helpers find
 * a tab's fragment view by its index in the fragment manager, so the warehouse tab must have been
 * shown once before index 1 exists. Assertions check both what each tab shows and the stored goods
 * record, which the test reads again without refetching it.
 */
package com.bridatec.seller.goods.manage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.categroy.SellerGoodsClass;
import com.bridatec.seller.goods.AddOrEditGoodsActivity;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.bridatec.seller.goods.GoodsUi.child;
import static com.bridatec.seller.goods.GoodsUi.confirm;
import static com.bridatec.seller.goods.GoodsUi.finishInto;
import static com.bridatec.seller.goods.GoodsUi.goods;
import static com.bridatec.seller.goods.GoodsUi.goodsClass;
import static com.bridatec.seller.goods.GoodsUi.pickImage;
import static com.bridatec.seller.goods.GoodsUi.reply;
import static com.bridatec.seller.goods.GoodsUi.row;
import static com.bridatec.seller.goods.GoodsUi.rows;
import static com.bridatec.seller.host.Ui.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class GoodsManageActivityTest {
    /**
     * Placeholder text a tab shows in iv_icon2 when it has no goods; shown() returns it as the
     * single entry [[EMPTY]].
     */
    private static final String EMPTY = "亲，您的商品空空如也~";

    /** The tab's fragment view: 0 selling, 1 warehouse (in the order they were first shown). */
    private static View tab(GoodsManageActivity activity, int index) {
        // Indexes follow the fragment manager's order, so index 1 is missing until the warehouse
        // radio has been clicked once; switching tabs back keeps both fragments listed.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static ListView list(GoodsManageActivity activity, int index) {
        // Unwraps the pull-to-refresh wrapper to the plain ListView that rows() and row() read.
        return ((PullToRefreshListView) tab(activity, index).findViewById(R.id.global_ptr_listview)).getRefreshableView();
    }

    /** What the tab shows: its rows' texts, or the empty text. */
    private static List<List<String>> shown(GoodsManageActivity activity, int index) {
        View tab = tab(activity, index);
        // The placeholder's visibility decides the form: when it is visible the result is one
        // entry holding its texts, otherwise it is each list row's texts. An empty tab therefore
        // equals singletonList([EMPTY]) and never an empty list.
        return tab.findViewById(R.id.iv_icon2).getVisibility() == View.VISIBLE
                ? Collections.singletonList(Ui.texts(tab.findViewById(R.id.iv_icon2))) : rows(list(activity, index));
    }

    private static List<List<String>> rowOf(String name, String price, String sold) {
        // Builds the expected texts of one row. For example, rowOf("可乐", "3.5", "7") gives [[可乐,
        // ￥3.5, 已售7]]: the price gets the currency sign and the sold count gets its prefix.
        return Collections.singletonList(Arrays.asList(name, "￥" + price, "已售" + sold));
    }

    /** Taps the row's more icon, then the menu item. */
    private static void menu(GoodsManageActivity activity, int tab, int row, int item) {
        Ui.click(row(list(activity, tab), row).findViewById(R.id.item_goodsmanage_more));
        // The more icon opens a PopupWindow, so the menu item is looked up in the application's
        // most recent popup rather than in the activity's own views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.click(menu.findViewById(item));
    }

    private static void showTab(GoodsManageActivity activity, int radio) {
        Ui.click(activity.findViewById(radio));
    }

    @Test
    public void tabsListTheStoresGoodsWhichMoveBetweenThemOrGoAfterAsking() throws Exception {
        // The signed-in store's id ties every seeded record and every db query below to this
        // seller.
        long storeId = Sellers.signIn(1).get("id").getAsLong();
        JsonObject cola = goods(storeId, goodsClass(storeId, "饮料"), "可乐", true);
        GoodsManageActivity activity = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        // Loading is asynchronous, so the test polls until the selling tab shows the seeded goods
        // instead of asserting at once.
        Ui.await(() -> shown(activity, 0).equals(rowOf("可乐", "3.5", "7")));
        // Showing the warehouse tab here adds its fragment, which makes index 1 usable for the
        // rest of the test.
        showTab(activity, R.id.rb_goodsmanage_depository);
        Ui.await(() -> shown(activity, 1).equals(Collections.singletonList(Arrays.asList(EMPTY))));
        showTab(activity, R.id.rb_goodsmanage_selling);

        // The same menu id takes goods off sale in the selling tab and puts them back on sale in
        // the warehouse tab; only the confirm text differs.
        menu(activity, 0, 0, R.id.popupwindow_goodsmanage_removed);
        confirm("确认下架");
        awaitToast("操作成功");
        assertEquals(Collections.emptyList(), rows(list(activity, 0)));
        // The warehouse tab already holds the moved row, and the record held in cola now has
        // isDisplay false.
        assertEquals(rowOf("可乐", "3.5", "7"), shown(activity, 1));
        assertFalse(cola.get("isDisplay").getAsBoolean());

        showTab(activity, R.id.rb_goodsmanage_depository);
        menu(activity, 1, 0, R.id.popupwindow_goodsmanage_removed);
        confirm("确认上架");
        // Putting goods back on sale is awaited by the warehouse list emptying rather than by a
        // toast.
        Ui.await(() -> rows(list(activity, 1)).isEmpty());
        assertEquals(rowOf("可乐", "3.5", "7"), shown(activity, 0));
        assertTrue(cola.get("isDisplay").getAsBoolean());

        showTab(activity, R.id.rb_goodsmanage_selling);
        menu(activity, 0, 0, R.id.popupwindow_goodsmanage_delete);
        confirm("确认删除");
        awaitToast("删除成功");
        assertEquals(Collections.emptyList(), rows(list(activity, 0)));
        // Deleting removes the record from the backend store, not just the row.
        assertTrue(Backend.shared().db.where("goods", "storeId", storeId).isEmpty());
    }

    @Test
    public void aTabLeftEmptyByAMoveOrADeleteShowsTheEmptyText() throws Exception {
        long storeId = Sellers.signIn(1).get("id").getAsLong();
        goods(storeId, goodsClass(storeId, "饮料"), "可乐", true);
        GoodsManageActivity activity = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        Ui.await(() -> rows(list(activity, 0)).size() == 1);
        menu(activity, 0, 0, R.id.popupwindow_goodsmanage_removed);
        confirm("确认下架");
        awaitToast("操作成功");
        // Once its only row moves out, the selling tab switches to the placeholder instead of
        // showing an empty list.
        assertEquals(Collections.singletonList(Arrays.asList(EMPTY)), shown(activity, 0));

        showTab(activity, R.id.rb_goodsmanage_depository);
        Ui.await(() -> rows(list(activity, 1)).size() == 1);
        menu(activity, 1, 0, R.id.popupwindow_goodsmanage_delete);
        confirm("确认删除");
        awaitToast("删除成功");
        assertEquals(Collections.singletonList(Arrays.asList(EMPTY)), shown(activity, 1));
    }

    @Test
    public void editingFromTheRowMenuSavesTheRecordAndUpdatesTheRow() throws Exception {
        long storeId = Sellers.signIn(1).get("id").getAsLong();
        JsonObject drinks = goodsClass(storeId, "饮料");
        JsonObject cola = goods(storeId, drinks, "可乐", true);
        GoodsManageActivity activity = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        Ui.await(() -> rows(list(activity, 0)).size() == 1);

        menu(activity, 0, 0, R.id.popupwindow_goodsmanage_edit);
        // child() returns the AddOrEditGoodsActivity that the edit menu item started.
        AddOrEditGoodsActivity edit = child(activity, AddOrEditGoodsActivity.class);
        View page = edit.findViewById(R.id.add_goods_root).getRootView();
        // The goods class name shows up asynchronously, so the test waits for it before checking
        // the other prefilled texts.
        Ui.await(() -> Ui.texts(page).contains("饮料"));
        assertTrue(Ui.texts(page).containsAll(Arrays.asList("可乐", "3.5", "瓶", "冰镇", "已上传", "保存")));
        // In edit mode the add_goods_root section stays hidden while the prefilled fields are
        // shown.
        assertEquals(View.GONE, edit.findViewById(R.id.add_goods_root).getVisibility());
        assertTrue(((RadioButton) edit.findViewById(R.id.ratio15)).isChecked());

        ((EditText) edit.findViewById(R.id.et_addgoods_goodname)).setText("零度可乐");
        ((EditText) edit.findViewById(R.id.et_addgoods_goodprice)).setText("4");
        Ui.click(edit.findViewById(R.id.edit_goods_confirm));
        // finishInto hands the edit screen's result back to the goods screen; only after that do
        // the toast and the row reflect the saved values.
        finishInto(activity, edit);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(rowOf("零度可乐", "4", "7"), rows(list(activity, 0)));
        assertEquals("零度可乐", cola.get("name").getAsString());
        assertEquals(4, cola.get("price").getAsInt());
        // Fields the test did not touch, the class id and the detail image list, must come through
        // the save unchanged.
        assertEquals(drinks.get("id"), cola.get("classId"));
        assertEquals("seller/a.jpg,seller/b.jpg", cola.get("detailImageUrls").getAsString());
    }

    @Test
    public void theHeaderButtonAddsGoodsThatTheirTabThenLists() throws Exception {
        long storeId = Sellers.signIn(1).get("id").getAsLong();
        JsonObject drinks = goodsClass(storeId, "饮料");
        // The controller is kept so the test can pause and resume the screen around the add
        // screen.
        ActivityController<GoodsManageActivity> controller = Robolectric.buildActivity(GoodsManageActivity.class).setup();
        GoodsManageActivity activity = controller.get();
        showTab(activity, R.id.rb_goodsmanage_depository);
        Ui.await(() -> shown(activity, 1).equals(Collections.singletonList(Arrays.asList(EMPTY))));

        Ui.click(activity.findViewById(R.id.head_right));
        // Pausing here and resuming after finishInto bracket the add screen the way a switch
        // between activities would; the new row is awaited only after the resume.
        controller.pause();
        AddOrEditGoodsActivity add = child(activity, AddOrEditGoodsActivity.class);
        // pickImage sets the main picture. Each click below opens a picker, and reply() answers it
        // with that picker's request code and extra.
        pickImage(add, R.id.iv_addgoods_addpic);
        ((EditText) add.findViewById(R.id.et_addgoods_goodname)).setText("雪碧");
        ((EditText) add.findViewById(R.id.et_addgoods_goodprice)).setText("3");
        Ui.click(add.findViewById(R.id.sci_choose_goods_class));
        reply(add, 209, new Intent().putExtra("goods_class",
                new Gson().fromJson(drinks, SellerGoodsClass.class)));
        Ui.click(add.findViewById(R.id.sci_addgoods_goodunit));
        reply(add, 205, new Intent().putExtra("unit", "瓶"));
        Ui.click(add.findViewById(R.id.sci_addgoods_gooddes));
        reply(add, 206, new Intent().putExtra("uris", "seller/a.jpg"));
        // Saving through the warehouse button stores the goods with isDisplay false, so they
        // appear in tab 1 with a sold count of 0.
        Ui.click(add.findViewById(R.id.bt_addgoods_repository));
        finishInto(activity, add);
        controller.resume();
        Ui.await(() -> shown(activity, 1).equals(rowOf("雪碧", "3", "0")));
        assertFalse(Backend.shared().db.first("goods", "storeId", storeId).get("isDisplay").getAsBoolean());
    }
}
