/*
 * Tests the withdrawal form reached from the wallet. The wallet balances come from
 * WalletFragmentTest.credit, and open waits until the form shows the amount fetched for the given
 * cashCode. apply fills the four editable fields in a fixed order and submits. The first test runs
 * a full application with a real SMS code and then reopens the form to see the reduced balance and
 * the remembered bank. The second walks a table of invalid inputs, one prompt each, and then
 * submits before the balance has loaded, checking that no withdrawal row is ever stored.
 */
package com.bridatec.seller.activity;

import android.content.Intent;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.bridatec.seller.fragment.WalletFragmentTest.ID_NUMBER;
import static com.bridatec.seller.fragment.WalletFragmentTest.credit;
import static com.bridatec.seller.host.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class WithdrawalsActivityTest {

    /** The form as the wallet's reason dialog opens it, once it shows what may be withdrawn. */
    private static WithdrawalsActivity open(int cashCode, String allowed) {
        // Name, ID number and cashCode are the extras the form reads. Only cashCode selects which
        // balance is fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)
                .putExtra("verifyName", "张三").putExtra("verifyNumber", ID_NUMBER).putExtra("cashCode", cashCode);
        WithdrawalsActivity a = Robolectric.buildActivity(WithdrawalsActivity.class, intent).setup().get();
        // The allowed amount arrives asynchronously, and the rules below compare against it, so
        // every test waits for it first.
        Ui.await(() -> allowed.equals(text(a, R.id.tv_withdrawals_availmoney)));
        return a;
    }

    /** Fills amount, bank name, card and code, then taps apply. */
    private static void apply(WithdrawalsActivity a, String... fields) {
        // The fields must be given in this order: amount, bank name, card, code. Fewer than four
        // strings throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_withdrawals_money, R.id.et_withdrawals_bankname, R.id.et_withdrawals_card,
                R.id.et_withdrawals_messcode};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(fields[i]);
        }
        Ui.click(a.findViewById(R.id.bt_withdrawals_commit));
    }

    @Test
    public void formShowsTheAllowedAmountAndAppliesWithTheSmsCode() throws Exception {
        JsonObject store = Sellers.signIn(1);
        // cashCode 5 then shows this 500 as "500.00", as open(5, "500.00") checks.
        credit(store.get("id").getAsLong(), "fans", "500");
        String phone = Backend.shared().db.get("users", store.get("userId").getAsLong()).get("userName").getAsString();
        WithdrawalsActivity a = open(5, "500.00");
        // The phone is masked as its first three characters, four stars and everything from index
        // 7. An 11-digit number such as 13800001111 shows as 138****1111.
        assertEquals(Arrays.asList("张三", ID_NUMBER, "北京分行", "6216600000000000001",
                phone.substring(0, 3) + "****" + phone.substring(7)), Arrays.asList(text(a, R.id.et_withdrawals_name),
                text(a, R.id.et_withdrawals_idCard), text(a, R.id.et_withdrawals_bankname),
                text(a, R.id.et_withdrawals_card), text(a, R.id.et_withdrawals_phone)));

        Ui.click(a.findViewById(R.id.bt_withdrawals_getcode));
        // While the SMS countdown runs, the button label ends in "秒" and the button is not
        // clickable.
        Ui.await(() -> text(a, R.id.bt_withdrawals_getcode).endsWith("秒"));
        assertFalse(a.findViewById(R.id.bt_withdrawals_getcode).isClickable());
        // The code is read back from the backend's smsCodes table, the record the getcode tap
        // produced.
        String code = Backend.shared().db.first("smsCodes", "userName", phone).get("smsCode").getAsString();
        apply(a, "200", "工商银行北京分行", "6222000011112222", code);
        Ui.awaitToast("申请成功");
        assertTrue(a.isFinishing());
        JsonObject cash = Backend.shared().db.first("withdrawals", "userId", store.get("userId").getAsLong());
        assertEquals(Arrays.asList("粉丝分润", "200.00", "0", "工商银行北京分行", "6222000011112222"),
                Arrays.asList(cash.get("cashType").getAsString(), cash.get("cashFee").getAsString(),
                        cash.get("cashStatus").getAsString(), cash.get("bankAddress").getAsString(),
                        cash.get("bankId").getAsString()));
        // The card number is also saved in UserCache after a successful application.
        assertEquals("6222000011112222", UserCache.getBankId());

        // 500 minus the pending 200 leaves "300.00", and the bank name typed last time is
        // prefilled.
        WithdrawalsActivity next = open(5, "300.00");
        assertEquals("工商银行北京分行", text(next, R.id.et_withdrawals_bankname));
    }

    @Test
    public void applyChecksFieldsAndEachKindsAmountRules() throws Exception {
        JsonObject store = Sellers.signIn(1);
        long storeId = store.get("id").getAsLong();
        credit(storeId, "fans", "500");
        credit(storeId, "rebate", "900");
        credit(storeId, "promotion", "300");
        // Each case gives cashCode, expected allowed amount, the four field values and the toast.
        // Checks run in field order before the amount rules. cashCode 4 needs at least 500, so 400
        // fails on the minimum and 550 on the multiple of 100. For cashCode 7, 150 passes the
        // amount checks and only the made-up code "1" fails.
        Object[][] cases = {
                {5, "500.00", new String[]{"", "北京分行", "621", "1"}, "请输入提现金额"},
                {5, "500.00", new String[]{"600", "北京分行", "621", "1"}, "输入金额超过可提现金额"},
                {5, "500.00", new String[]{"200", "", "621", "1"}, "请输入开户行名称"},
                {5, "500.00", new String[]{"200", "北京分行", "", "1"}, "请输入银行卡号"},
                {5, "500.00", new String[]{"200", "北京分行", "621", ""}, "请输入验证码"},
                {5, "500.00", new String[]{"50", "北京分行", "621", "1"}, "提现金额至少100元"},
                {5, "500.00", new String[]{"150", "北京分行", "621", "1"}, "提现金额必须是100的整数倍"},
                {4, "900.00", new String[]{"400", "北京分行", "621", "1"}, "提现金额至少500元"},
                {4, "900.00", new String[]{"550", "北京分行", "621", "1"}, "提现金额必须是100的整数倍"},
                {7, "300.00", new String[]{"50", "北京分行", "621", "1"}, "提现金额至少100元"},
                {7, "300.00", new String[]{"150", "北京分行", "621", "1"}, "验证码错误"},
        };
        WithdrawalsActivity a = null;
        for (Object[] c : cases) {
            // A new form is opened only when cashCode changes, so consecutive cases reuse one
            // screen and its loaded balance.
            if (a == null || a.getIntent().getIntExtra("cashCode", -1) != (Integer) c[0]) {
                a = open((Integer) c[0], (String) c[1]);
            }
            // Clears older toasts so awaitToast cannot match a prompt left from the previous case.
            ShadowToast.reset();
            apply(a, (String[]) c[2]);
            Ui.awaitToast((String) c[3]);
            assertFalse(a.isFinishing());
        }
        // tapped before the allowed amount has answered
        WithdrawalsActivity early = Robolectric.buildActivity(WithdrawalsActivity.class, a.getIntent()).create().get();
        apply(early, "150", "北京分行", "621", "1");
        assertEquals("输入金额超过可提现金额", ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts stored a withdrawal for this user.
        assertTrue(Backend.shared().db.where("withdrawals", "userId", store.get("userId").getAsLong()).isEmpty());
    }
}
