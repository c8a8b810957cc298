/*
 * Tests three settings screens that need no backend: deal settings, payment method and refund
 * address. Each test builds the activity, checks the labels found in its view tree, then taps
 * views and checks either the toast or the checkbox state the tap leaves. The deal-setting and
 * refund-address taps only raise toasts.
 */
package com.bridatec.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.bridatec.seller.R;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.view.SettingCenterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SettingScreensTest {

    /**
     * Taps the view and checks that the most recent toast shows exactly this text.
     */
    private static void assertToastAfterClick(Activity activity, int id, String toast) {
        Ui.click(activity.findViewById(id));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dealSettingShowsItsTimesAndPromptsOnEachRowAndBox() {
        Activity activity = Robolectric.buildActivity(DealSettingActivity.class, new Intent()).setup().get();
        List<String> texts = Ui.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("交易设置", "自动取消订单", "下单60分钟后", "提醒买家付款",
                "下单20分钟后", "成交通知", "发货通知")));
        // The cancel row's info slot holds the default time, the same text the screen lists.
        assertEquals("下单60分钟后", ((SettingCenterItem) activity.findViewById(R.id.sci_dealsetting_cancel)).getInfo());

        assertToastAfterClick(activity, R.id.sci_dealsetting_cancel, "选择取消时间");
        assertToastAfterClick(activity, R.id.sci_dealsetting_remind, "选择提醒时间");
        assertToastAfterClick(activity, R.id.cb_dealsetting_success, "success");
        assertToastAfterClick(activity, R.id.cb_dealsetting_delivery, "delivery");
    }

    @Test
    public void paymentMethodChecksOnlyTheTappedMethod() {
        Activity activity = Robolectric.buildActivity(PaymentMethodActivity.class, new Intent()).setup().get();
        assertTrue(Ui.texts(activity.getWindow().getDecorView()).containsAll(
                Arrays.asList("支付方式", "微信支付", "银联支付", "货到付款")));
        CheckBox wx = activity.findViewById(R.id.cb_payment_method_wxpay);
        CheckBox union = activity.findViewById(R.id.cb_payment_method_unionpay);
        CheckBox cod = activity.findViewById(R.id.cb_payment_method_cod);
        // Each row holds a row id to tap, then the expected wx, unionpay and cod checked flags as
        // 1 or 0. Tapping unionpay twice shows that a second tap on the checked method leaves it
        // checked instead of toggling it off, and exactly one box is ever checked.
        int[][] taps = {{R.id.payment_method_wxpay, 1, 0, 0}, {R.id.payment_method_unionpay, 0, 1, 0},
                {R.id.payment_method_unionpay, 0, 1, 0}, {R.id.payment_method_cod, 0, 0, 1}};
        for (int[] tap : taps) {
            Ui.click(activity.findViewById(tap[0]));
            assertEquals(tap[1] == 1, wx.isChecked());
            assertEquals(tap[2] == 1, union.isChecked());
            assertEquals(tap[3] == 1, cod.isChecked());
        }
    }

    @Test
    public void refundAddressPromptsForCityAndCommit() {
        Activity activity = Robolectric.buildActivity(RefundAddressActivity.class, new Intent()).setup().get();
        assertTrue(Ui.texts(activity.getWindow().getDecorView()).containsAll(
                Arrays.asList("设置退货地址", "收货人", "所在地区", "详细地址", "提交")));
        assertToastAfterClick(activity, R.id.tv_refundaddress_city, "城市选择");
        assertToastAfterClick(activity, R.id.tv_refundaddress_commit, "提交数据");
    }
}
