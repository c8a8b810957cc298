/*
 * Tests OrderPayActivity opened with a PayData of fee 300.00 in the payMoney extra. It covers
 * choosing a payment option, committing, and what each outcome leaves in the payments table, the
 * store's expiry and the started activities. Every commit that passes the option check adds one
 * payment row, so the tests count rows and read the newest with lastPayment.
 * UPPayAssistEx.answerForTest sets the answer for later unionpay commits; in the first test, where
 * none is set, the commit ends in the failure toast.
 */
package com.bridatec.seller.store.managemet.pay;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.store.managemet.PayData;
import com.bridatec.seller.view.PayStyleView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class OrderPayActivityTest {

    private static OrderPayActivity open() {
        // Gson fills PayData straight from JSON, so no constructor or setter is needed to set fee.
        PayData pay = new Gson().fromJson("{\"fee\": 300.00}", PayData.class);
        return Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("payMoney", pay)).setup().get();
    }

    private static List<JsonObject> payments() throws Exception {
        return Backend.shared().db.where("payments", row -> true);
    }

    private static JsonObject lastPayment() throws Exception {
        List<JsonObject> payments = payments();
        // This throws an index error if no payment has been recorded yet.
        return payments.get(payments.size() - 1);
    }

    @Test
    public void unionPayLeftUnpaidShowsFailureOrCancelAndTheExpiryStays() throws Exception {
        // db.get returns the backend's store row, so the expiry can be compared there after the
        // payments.
        JsonObject store = Backend.shared().db.get("stores", Sellers.signIn(1).get("id").getAsLong());
        long expiry = store.get("expirationTime").getAsLong();
        OrderPayActivity activity = open();
        assertEquals("300.00", ((TextView) activity.findViewById(R.id.tv_payorder_money)).getText().toString());
        assertTrue(Ui.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("支付方式", "银联支付", "易宝支付")));
        int before = payments().size();

        // Without a chosen option the commit only prompts; after a pause, the payment count is
        // unchanged.
        Ui.click(activity.findViewById(R.id.bt_pay_commit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        Ui.settle(200);
        assertEquals(before, payments().size());

        Ui.click(activity.findViewById(R.id.psv_pay_unionpay));
        Ui.click(activity.findViewById(R.id.bt_pay_commit));
        Ui.awaitToast("支付失败！");
        JsonObject payment = lastPayment();
        assertEquals("unionpay", payment.get("payType").getAsString());
        assertEquals("storePay", payment.get("msgType").getAsString());
        // compareTo ignores scale, whereas BigDecimal.equals would treat 300.00 and 300 as
        // different.
        assertEquals(0, payment.get("fee").getAsBigDecimal().compareTo(new BigDecimal("300")));
        assertEquals("unpaid", payment.get("status").getAsString());

        UPPayAssistEx.answerForTest("cancel");
        Ui.click(activity.findViewById(R.id.bt_pay_commit));
        Ui.awaitToast("支付已取消");
        // before + 2 counts one row for the failed commit and one for the cancelled one; neither
        // changed the expiry in the cache or in the backend.
        assertEquals(before + 2, payments().size());
        assertFalse(activity.isFinishing());
        assertEquals(expiry, StoreCache.getExpirationTime().longValue());
        assertEquals(expiry, store.get("expirationTime").getAsLong());
    }

    @Test
    public void unionPayPaidTakesTheSuccessPath() throws Exception {
        Sellers.signIn(1);
        OrderPayActivity activity = open();
        Ui.click(activity.findViewById(R.id.psv_pay_unionpay));
        UPPayAssistEx.answerForTest("success");
        Ui.click(activity.findViewById(R.id.bt_pay_commit));
        Ui.await(activity::isFinishing);
        // showedToast searches every toast shown, since the store update's toast may come after
        // this one.
        assertTrue(ShadowToast.showedToast("支付成功！"));
        // the store update it sends reports back either way
        Ui.await(() -> ShadowToast.showedToast("修改成功") || ShadowToast.showedToast("修改失败"));
    }

    @Test
    public void yeepayOpensThePaymentPageInTheBrowserAndCloses() throws Exception {
        Sellers.signIn(1);
        OrderPayActivity activity = open();
        PayStyleView unionpay = activity.findViewById(R.id.psv_pay_unionpay);
        PayStyleView yeepay = activity.findViewById(R.id.psv_recharge_yeepay);
        Ui.click(unionpay);
        Ui.click(yeepay);
        // The options act as one choice: ticking yeepay unchecks unionpay.
        assertFalse(unionpay.isChecked());
        assertTrue(yeepay.isChecked());

        Ui.click(activity.findViewById(R.id.bt_pay_commit));
        Ui.await(activity::isFinishing);
        JsonObject payment = lastPayment();
        assertEquals("yeepay", payment.get("payType").getAsString());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page goes explicitly to the stock browser component, with the payment's url as its
        // data.
        assertEquals("com.android.browser.BrowserActivity", browser.getComponent().getClassName());
        assertEquals(payment.get("url").getAsString(), browser.getDataString());
    }

    @Test
    public void yeepayWithoutTheStockBrowserOpensThePageInAnotherBrowser() throws Exception {
        Sellers.signIn(1);
        // checkActivities(true) makes Robolectric refuse activities that nothing resolves, so the
        // stock browser component cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName other = new ComponentName("org.example.browser", "org.example.browser.Main");
        // Another activity is registered for VIEW with an http scheme and the default category, to
        // receive the page instead.
        apps.addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        apps.addIntentFilterForActivity(other, filter);
        OrderPayActivity activity = open();
        Ui.click(activity.findViewById(R.id.psv_recharge_yeepay));
        Ui.click(activity.findViewById(R.id.bt_pay_commit));
        Ui.await(activity::isFinishing);
        // Only the url is checked here, not which activity the intent names.
        assertEquals(lastPayment().get("url").getAsString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
