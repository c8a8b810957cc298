/*
 * Exercises the orders screen against the Backend. Helpers insert goods, place orders as a buyer
 * through the operator API, accept or cancel them as the store through the app API, and then open
 * OrdersActivity in take-out or in-store mode. tab() finds the visible fragment in the order
 * container, select() switches tabs and waits for a known row count or for the placeholder, and
 * rows() builds every adapter row so its texts can be read. Tests follow orders from the list into
 * OrderDetaisActivity, act on them there, and hand the result back with back() before checking the
 * lists and the stored status.
 */
package com.bridatec.seller.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.bridatec.seller.goods.GoodsUi.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class OrdersActivityTest {

    /** A goods record of the store; rate null for goods without a commission rate. */
    private static long goods(JsonObject store, String name, String price, Integer rate) throws Exception {
        JsonObject goods = new JsonObject();
        goods.addProperty("storeId", store.get("id").getAsLong());
        goods.addProperty("name", name);
        goods.addProperty("price", new BigDecimal(price));
        goods.addProperty("rate", rate);
        goods.addProperty("unit", "份");
        goods.addProperty("imagePath", "goods/");
        goods.addProperty("imageName", name + ".png");
        goods.addProperty("isDisplay", true);
        return Backend.shared().db.insert("goods", goods).get("id").getAsLong();
    }

    /** A buyer orders the goods; returns the order's id. */
    private static long order(long goodsId, int count, boolean takeOut) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", goodsId);
        o.addProperty("count", count);
        o.addProperty("takeOut", takeOut);
        o.addProperty("reciveUserName", "李四");
        o.addProperty("mobile", "13800001111");
        o.addProperty("areaInfo", "北京市海淀区中关村大街5号");
        // The order is placed through the operator endpoint, and the id in its reply is the key
        // that status() and orderId() look up.
        return Backend.shared().post(Backend.OPERATOR + "place_order", o).getAsJsonObject().get("id").getAsLong();
    }

    private static void buyer(String path, long id) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        Backend.shared().post(Backend.OPERATOR + path, o);
    }

    private static void receive(long id) throws Exception {
        // The store-side accept sends the bare id as its body, unlike the buyer calls, which send
        // an object.
        Backend.shared().post(Backend.APP + "order/v1/receive_store_order", String.valueOf(id));
    }

    private static int status(long id) throws Exception {
        return Backend.shared().db.get("orders", id).get("status").getAsInt();
    }

    private static OrdersActivity open(boolean takeOut) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class).putExtra("take_out", takeOut);
        return Robolectric.buildActivity(OrdersActivity.class, intent).setup().get();
    }

    /** The shown tab's fragment view. */
    private static View tab(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.order_containt);
        // The container holds one child per tab fragment and only the selected one is visible; if
        // no child is visible the test fails at once.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) tab(activity).findViewById(R.id.global_ptr_listview)).getRefreshableView();
    }

    /** Selects the tab and waits for its rows (count > 0) or its empty placeholder (count 0). */
    private static List<View> select(Activity activity, int tabId, int count) {
        Ui.click(activity.findViewById(tabId));
        // A count of 0 means waiting for the placeholder. Otherwise the wait lasts until the list
        // is visible and its adapter holds exactly count rows.
        if (count == 0) {
            Ui.await(() -> tab(activity).findViewById(R.id.iv_icon2).getVisibility() == View.VISIBLE);
        } else {
            Ui.await(() -> tab(activity).findViewById(R.id.global_ptr_listview).getVisibility() == View.VISIBLE
                    && list(activity).getAdapter().getCount() == count);
        }
        return rows(activity);
    }

    private static List<View> rows(Activity activity) {
        ListView list = list(activity);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh view for each row, so
            // rows that are off screen can be read too.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static String orderId(long id) throws Exception {
        return Backend.shared().db.get("orders", id).get("orderId").getAsString();
    }

    /** Hands the details screen's result back to the orders screen. */
    private static void back(OrdersActivity orders, OrderDetaisActivity details) {
        // Delivers by hand the result code that the details screen set before finishing, with
        // request code 100 and no data.
        orders.onActivityResult(100, shadowOf(details).getResultCode(), null);
    }

    @Test
    public void listsShowEachTabsOrdersWithTheirTotalsAndAnEmptyTabItsPlaceholder() throws Exception {
        JsonObject store = Sellers.signIn(1);
        long noodles = goods(store, "牛肉面", "12.80", 15);
        long tea = goods(store, "奶茶", "8", null);
        long fresh = order(noodles, 3, false);
        long received = order(tea, 3, false);
        // Each order is advanced as the store and the buyer would, so each of the four in-store
        // tabs gets exactly one order and the take-out order stays on the other screen.
        receive(received);
        long cancelled = order(noodles, 1, false);
        receive(cancelled);
        buyer("buyer_cancel_order", cancelled);
        long completed = order(tea, 1, false);
        receive(completed);
        buyer("complete_order", completed);
        long delivery = order(tea, 1, true);

        OrdersActivity inStore = open(false);
        assertTrue(Ui.texts(inStore.getWindow().getDecorView()).containsAll(List.of("到店订单", "待处理", "待消费", "退款中", "已完成")));
        Ui.await(() -> list(inStore).getAdapter().getCount() == 1);
        List<String> row = Ui.texts(rows(inStore).get(0));
        assertEquals("订单号：" + orderId(fresh), row.get(0));
        // The order time is set when the order is placed, so only its prefix is checked.
        assertTrue(row.get(1).startsWith("下单时间：20"));
        // The figure is price × count × rate: 12.80 × 3 = 38.40, and 15% of that is 5.76, shown
        // followed by the rate.
        assertEquals(List.of("牛肉面", "x3", "合计：", "5.76(盈利消费15%)", "详情"), row.subList(2, row.size()));
        // Tea has no rate, so this row is checked for 8 × 3 = 24.
        assertTrue(Ui.texts(select(inStore, R.id.order_type_2, 1).get(0)).containsAll(List.of("订单号：" + orderId(received), "奶茶", "x3", "24")));
        assertTrue(Ui.texts(select(inStore, R.id.order_type_3, 1).get(0)).containsAll(List.of("订单号：" + orderId(cancelled), "买家取消")));
        assertTrue(Ui.texts(select(inStore, R.id.order_type_4, 1).get(0)).containsAll(List.of("订单号：" + orderId(completed), "8")));

        OrdersActivity takeOut = open(true);
        assertTrue(Ui.texts(takeOut.getWindow().getDecorView()).containsAll(List.of("配送订单", "待完成")));
        Ui.await(() -> list(takeOut).getAdapter().getCount() == 1);
        assertTrue(Ui.texts(rows(takeOut).get(0)).contains("订单号：" + orderId(delivery)));
        // The take-out screen's second tab has no orders here, so select() waits for the
        // placeholder.
        select(takeOut, R.id.order_type_2, 0);
        assertTrue(Ui.texts(tab(takeOut)).contains("暂无订单"));
    }

    @Test
    public void detailsShowTheOrderWithAddressForTakeOutAndButtonsOnlyForANewOrder() throws Exception {
        JsonObject store = Sellers.signIn(1);
        long noodles = goods(store, "牛肉面", "12.50", 15);
        long delivery = order(noodles, 2, true);
        long inStore = order(noodles, 1, false);
        receive(inStore);

        OrdersActivity takeOut = open(true);
        Ui.await(() -> list(takeOut).getAdapter().getCount() == 1);
        // A row tap opens the details screen; a new take-out order shows the address together with
        // the refuse and accept buttons.
        list(takeOut).performItemClick(rows(takeOut).get(0), 0, 0);
        OrderDetaisActivity details = child(takeOut, OrderDetaisActivity.class);
        // Text 0 is skipped, and the next 14 texts are compared in screen order.
        assertEquals(List.of("订单详情", "牛肉面", "￥12.50", "x2", "订单号", orderId(delivery), "收货人", "李四",
                "联系电话", "13800001111", "收货地址", "北京市海淀区中关村大街5号", "拒绝", "接单"),
                Ui.texts(details.getWindow().getDecorView()).subList(1, 15));

        OrdersActivity arrival = open(false);
        // A received in-store order, opened through the row's details button, shows neither the
        // address nor the accept button.
        Ui.click(select(arrival, R.id.order_type_2, 1).get(0).findViewById(R.id.item_order_details));
        List<String> texts = Ui.texts(child(arrival, OrderDetaisActivity.class).getWindow().getDecorView());
        assertTrue(texts.contains(orderId(inStore)));
        assertFalse(texts.contains("收货地址"));
        assertFalse(texts.contains("接单"));
    }

    @Test
    public void acceptingFromARowTapMovesThatOrderToTheAcceptedTabAndARefusalShowsTheServersMessage() throws Exception {
        JsonObject store = Sellers.signIn(1);
        long noodles = goods(store, "牛肉面", "12.50", 15);
        long first = order(noodles, 1, false);
        long second = order(noodles, 2, false);

        OrdersActivity orders = open(false);
        Ui.await(() -> list(orders).getAdapter().getCount() == 2);
        // Rows follow placement order, so row 1 is the second order.
        list(orders).performItemClick(rows(orders).get(1), 1, 1);
        OrderDetaisActivity details = child(orders, OrderDetaisActivity.class);
        Ui.click(details.findViewById(R.id.order_details_accept));
        Ui.await(details::isFinishing);
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        // Accepting finishes the details screen and leaves the stored status at 30, the same
        // status that receive() produces.
        assertEquals(30, status(second));
        // Only after the result is handed back does the new-orders list drop the accepted row.
        back(orders, details);
        assertEquals(1, list(orders).getAdapter().getCount());
        assertEquals("订单号：" + orderId(first), Ui.texts(rows(orders).get(0)).get(0));
        assertTrue(Ui.texts(select(orders, R.id.order_type_2, 1).get(0)).contains("订单号：" + orderId(second)));

        select(orders, R.id.order_type_1, 1);
        list(orders).performItemClick(rows(orders).get(0), 0, 0);
        OrderDetaisActivity stale = child(orders, OrderDetaisActivity.class);
        // The store cancels the order while its details screen is still open, so the later accept
        // fails; the server's message appears in a dialog and the screen stays open.
        Backend.shared().post(Backend.APP + "order/v1/cancel_store_order", String.valueOf(first));
        Ui.click(stale.findViewById(R.id.order_details_accept));
        Ui.await(() -> Ui.dialog() != null);
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("该订单已处理"));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void refusingFromTheDetailsButtonShowsTheOrderAsRefusedUnderCancelledUnlessItWasTakenMeanwhile() throws Exception {
        JsonObject store = Sellers.signIn(1);
        long noodles = goods(store, "牛肉面", "12.50", 15);
        long refused = order(noodles, 1, true);
        long taken = order(noodles, 1, true);

        OrdersActivity orders = open(true);
        Ui.await(() -> list(orders).getAdapter().getCount() == 2);
        Ui.click(rows(orders).get(0).findViewById(R.id.item_order_details));
        OrderDetaisActivity details = child(orders, OrderDetaisActivity.class);
        Ui.click(details.findViewById(R.id.order_details_refuse));
        Ui.await(details::isFinishing);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // Refusing leaves the stored status at 0, and the order then appears in the third tab
        // marked as refused.
        assertEquals(0, status(refused));
        back(orders, details);
        assertEquals(1, list(orders).getAdapter().getCount());
        assertTrue(Ui.texts(select(orders, R.id.order_type_3, 1).get(0)).containsAll(List.of("订单号：" + orderId(refused), "已拒单")));

        Ui.click(select(orders, R.id.order_type_1, 1).get(0).findViewById(R.id.item_order_details));
        OrderDetaisActivity late = child(orders, OrderDetaisActivity.class);
        // Accepting the order behind the open details screen makes the refusal fail with a toast,
        // and the status stays at 30.
        receive(taken);
        Ui.click(late.findViewById(R.id.order_details_refuse));
        Ui.awaitToast("操作失败");
        assertEquals(30, status(taken));
        assertFalse(late.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsItsTabOnceWithItsOrders() throws Exception {
        order(goods(Sellers.signIn(1), "奶茶", "8", null), 1, false);
        ActivityController<OrdersActivity> orders = Robolectric.buildActivity(OrdersActivity.class).setup();
        Ui.await(() -> list(orders.get()).getAdapter().getCount() == 1);
        // Recreating must not add a second fragment: the container still holds one child, and the
        // list loads its single order again.
        orders.recreate();
        Ui.await(() -> list(orders.get()).getAdapter().getCount() == 1);
        assertEquals(1, ((ViewGroup) orders.get().findViewById(R.id.order_containt)).getChildCount());
    }
}
