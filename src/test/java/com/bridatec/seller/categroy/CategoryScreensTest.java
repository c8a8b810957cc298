/*
 * Tests the category screens against categories created in the backend with GoodsUi.goodsClass for
 * the signed-in store. The management screen lists only this store's categories and adds, renames
 * and deletes them through CategoryEditActivity and a confirm dialog. The chooser returns the
 * tapped category as a serializable extra with result code 209. When the store has no categories,
 * or the header button is tapped, the chooser finishes and opens management instead.
 */
package com.bridatec.seller.categroy;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.bridatec.seller.goods.GoodsUi.child;
import static com.bridatec.seller.goods.GoodsUi.confirm;
import static com.bridatec.seller.goods.GoodsUi.finishInto;
import static com.bridatec.seller.goods.GoodsUi.goodsClass;
import static com.bridatec.seller.goods.GoodsUi.row;
import static com.bridatec.seller.goods.GoodsUi.rows;
import static com.bridatec.seller.host.Ui.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CategoryScreensTest {

    /**
     * Signs in a seller and returns the store id, which the categories are attached to.
     */
    private static long signIn() throws Exception {
        return Sellers.signIn(1).get("id").getAsLong();
    }

    /**
     * Builds the expected row texts: each management row shows the name followed by its "修改" and
     * "删除" labels.
     */
    private static List<List<String>> names(String... names) {
        List<List<String>> rows = new ArrayList<>();
        for (String name : names) {
            rows.add(Arrays.asList(name, "修改", "删除"));
        }
        return rows;
    }

    @Test
    public void managementListsAddsRenamesAndDeletesTheStoresCategories() throws Exception {
        long storeId = signIn();
        JsonObject drinks = goodsClass(storeId, "饮料");
        // A category of another store id must not appear in this store's list.
        goodsClass(storeId + 100000, "别家的");
        CategoryManagementActivity activity = Robolectric.buildActivity(CategoryManagementActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.global_normal_listview);
        Ui.await(() -> rows(list).equals(names("饮料")));

        Ui.click(activity.findViewById(R.id.head_right_iv));
        // child presumably returns the started CategoryEditActivity built from the management
        // screen's next intent; the header title below tells the add mode from the rename mode.
        CategoryEditActivity add = child(activity, CategoryEditActivity.class);
        assertEquals("添加分类", ((TextView) add.findViewById(R.id.head_title)).getText().toString());
        // Confirming with an empty name only raises the prompt and keeps the editor open.
        Ui.click(add.findViewById(R.id.edit_category_confirm));
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.edit_category_name)).setText("零食");
        Ui.click(add.findViewById(R.id.edit_category_confirm));
        // finishInto hands the editor's result back to the management screen, which reloads the
        // list.
        finishInto(activity, add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Ui.await(() -> rows(list).equals(names("饮料", "零食")));

        Ui.click(row(list, 0).findViewById(R.id.item_category_modify));
        CategoryEditActivity rename = child(activity, CategoryEditActivity.class);
        assertEquals("修改分类", ((TextView) rename.findViewById(R.id.head_title)).getText().toString());
        ((EditText) rename.findViewById(R.id.edit_category_name)).setText("果汁");
        Ui.click(rename.findViewById(R.id.edit_category_confirm));
        finishInto(activity, rename);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(names("果汁", "零食"), rows(list));
        // The JsonObject returned when the category was created now carries the new name, so the
        // rename changed that same record.
        assertEquals("果汁", drinks.get("name").getAsString());

        Ui.click(row(list, 1).findViewById(R.id.item_category_delete));
        // Deleting needs the confirm dialog; only after it does the success toast appear.
        confirm("确认删除");
        awaitToast("删除成功");
        assertEquals(names("果汁"), rows(list));
        // Only the renamed category remains stored for this store.
        assertEquals(Collections.singletonList(drinks), Backend.shared().db.where("goodsClasses", "storeId", storeId));
    }

    @Test
    public void choosingACategoryReturnsIt() throws Exception {
        long storeId = signIn();
        goodsClass(storeId, "饮料");
        goodsClass(storeId, "零食");
        ChooseGoodsClassActivity activity = Robolectric.buildActivity(ChooseGoodsClassActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.global_normal_listview);
        Ui.await(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("饮料"), Arrays.asList("零食")), rows(list));

        // Position 1 is the second row, "零食", which the activity returns and then finishes.
        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(209, shadowOf(activity).getResultCode());
        SellerGoodsClass chosen = (SellerGoodsClass) shadowOf(activity).getResultIntent().getSerializableExtra("goods_class");
        assertEquals("零食", chosen.getName());
    }

    @Test
    public void withNoCategoriesOrByItsHeaderButtonChoosingOpensCategoryManagement() throws Exception {
        signIn();
        // With no categories the chooser finishes by itself, prompts, and starts the management
        // screen.
        ChooseGoodsClassActivity empty = Robolectric.buildActivity(ChooseGoodsClassActivity.class).setup().get();
        Ui.await(empty::isFinishing);
        assertEquals("请先添加商品分类", ShadowToast.getTextOfLatestToast());
        assertEquals(CategoryManagementActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        // The category is added to the store id returned by this second sign-in.
        goodsClass(signIn(), "饮料");
        ChooseGoodsClassActivity activity = Robolectric.buildActivity(ChooseGoodsClassActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.global_normal_listview);
        Ui.await(() -> rows(list).size() == 1);
        TextView edit = activity.findViewById(R.id.head_right);
        assertEquals("编辑", edit.getText().toString());
        // The header "编辑" button also finishes the chooser and opens management.
        Ui.click(edit);
        assertTrue(activity.isFinishing());
        assertEquals(CategoryManagementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
