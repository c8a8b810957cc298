/*
 * Drives the seller's wallet tab through MainUI and checks its figures, its progress ring and the
 * withdraw button against records put into the shared Backend. The static helpers write credits,
 * real-name records, orders and withdrawals first, and `wallet()` then opens the screen and waits
 * for the asynchronous load. That order matters because the wallet reads the data when it opens.
 * Later changes only show up after another load, which the first test starts by pausing and
 * resuming the activity. `credit`, `verified`, `ID_NUMBER` and `wallet()` are public so that other
 * tests can build the same setup.
 */
package com.bridatec.seller.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.activity.WithdrawalsActivity;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.certified.CertificationActivity;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.view.RoundProgressBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class WalletFragmentTest {
    /**
     * Written by `verified` and expected back in the withdrawal form's extras, so both sides use
     * one constant and cannot drift apart.
     */
    public static final String ID_NUMBER = "110101199003071233";

    /** The platform credits the store a share of a kind (fans, promotion, rebate, goods). */
    public static void credit(long storeId, String kind, String fee) throws Exception {
        // Goes through the operator endpoint instead of inserting a row, so whatever the backend
        // does when it posts a credit also applies to the figures.
        JsonObject credit = new JsonObject();
        credit.addProperty("storeId", storeId);
        credit.addProperty("kind", kind);
        credit.addProperty("fee", new BigDecimal(fee));
        Backend.shared().post(Backend.OPERATOR + "add_share_credit", credit);
    }

    /** A real-name record of the user in the given state. */
    public static void verified(long userId, int status) throws Exception {
        // Inserted straight into the table; `status` picks the withdraw branch, with 0 giving the
        // under-review toast and 1 letting the kind dialog open in the tests below.
        JsonObject verified = new JsonObject();
        verified.addProperty("userId", userId);
        verified.addProperty("verifyName", "张三");
        verified.addProperty("verifyNumber", ID_NUMBER);
        verified.addProperty("verifyStatus", status);
        Backend.shared().db.insert("verified", verified);
    }

    /**
     * Returns the generated id so a test can later complete this exact order through the operator
     * endpoint.
     */
    private static long order(long storeId, int status, String totalFee) throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("storeId", storeId);
        order.addProperty("status", status);
        order.addProperty("totalFee", new BigDecimal(totalFee));
        return Backend.shared().db.insert("orders", order).get("id").getAsLong();
    }

    private static void withdrawal(long userId, int cashCode, String fee, int status) throws Exception {
        JsonObject cash = new JsonObject();
        cash.addProperty("userId", userId);
        cash.addProperty("cashCode", cashCode);
        cash.addProperty("cashFee", new BigDecimal(fee));
        cash.addProperty("cashStatus", status);
        Backend.shared().db.insert("withdrawals", cash);
    }

    /** MainUI with its wallet tab chosen, once the wallet has loaded. */
    public static ActivityController<MainUI> wallet() {
        // `setup()` only creates and resumes the activity; the wallet fills in after the tab tap,
        // so callers must not read figures until the total text is non-empty.
        ActivityController<MainUI> controller = Robolectric.buildActivity(MainUI.class).setup();
        Ui.click(controller.get().findViewById(R.id.main_wallet));
        Ui.await(() -> {
            TextView total = controller.get().findViewById(R.id.wallet_all_sum);
            return total != null && total.getText().length() > 0;
        });
        return controller;
    }

    private static List<String> figures(Activity a) {
        // The order of these ids is the order of the expected lists in the assertions; each view
        // must be a TextView or the cast fails.
        int[] ids = {R.id.wallet_all_sum, R.id.wallet_fix_accounts, R.id.wallet_fans_points,
                R.id.wallet_withdrawals_points, R.id.wallet_can_payment, R.id.wallet_freeze_payment,
                R.id.wallet_my_nngold, R.id.wallet_fee, R.id.wallet_tofee, R.id.tv_time};
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) a.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void walletTabShowsFiguresAndRingThatFollowOrdersAndCredits() throws Exception {
        // Store 1 is used here; the credits, orders and withdrawals below are what every expected
        // figure is traced from.
        JsonObject store = Sellers.signIn(1);
        long storeId = store.get("id").getAsLong();
        long userId = store.get("userId").getAsLong();
        credit(storeId, "fans", "300");
        credit(storeId, "promotion", "120");
        credit(storeId, "rebate", "600");
        long received = order(storeId, 30, "80.00");
        order(storeId, 40, "250.50");
        order(storeId, 0, "99.00");
        withdrawal(userId, 5, "100.00", 1);
        withdrawal(userId, 4, "200.00", 0);
        withdrawal(userId, 7, "50.00", 2);
        ActivityController<MainUI> controller = wallet();
        MainUI a = controller.get();
        TextView total = a.findViewById(R.id.wallet_all_sum);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Worked values: 1020.00 = 300 + 120 + 600 credited; 200.00 = 300 fans minus the 100.00
        // code-5 withdrawal; 250.50 comes from the status-40 order and 80.00 from the status-30
        // one; "250" matches the integer part of 250.50.
        assertEquals(Arrays.asList("1020.00", "520.00", "200.00", "100.00", "250.50", "80.00", "250",
                "4.08/金点", "0.00/金点", today), figures(a));
        RoundProgressBar ring = a.findViewById(R.id.roundProgressBar);
        // The ring's maximum is 820, and the second check shows it rising by exactly the 50
        // credited later.
        assertEquals(820f, ring.getMax(), 0.001);

        JsonObject id = new JsonObject();
        id.addProperty("id", received);
        // Completes the status-30 order so its 80.00 leaves the sixth figure.
        Backend.shared().post(Backend.OPERATOR + "complete_order", id);
        credit(storeId, "fans", "50");
        // Pausing and resuming makes the wallet load again; the total is awaited because that load
        // is asynchronous, and reading earlier would see the old 1020.00.
        controller.pause().resume();
        Ui.await(() -> total.getText().toString().equals("1070.00"));
        // After completion 250.50 + 80.00 = 330.50 and the sixth figure drops to 0.00; fans become
        // 250.00 (300 + 50 - 100) and the total 1070.00.
        assertEquals(Arrays.asList("1070.00", "520.00", "250.00", "100.00", "330.50", "0.00", "330",
                "3.24/金点", "0.00/金点", today), figures(a));
        assertEquals(870f, ring.getMax(), 0.001);
    }

    @Test
    public void withdrawAsksForAnApprovedStoreNotViolatingAndForRealNameCertification() throws Exception {
        // Store 2 starts unapproved, so the first tap shows the approve prompt.
        JsonObject store = Sellers.signIn(2);
        MainUI a = wallet().get();
        View go = a.findViewById(R.id.wallet_go_withdraw);
        Ui.click(go);
        assertEquals(a.getString(R.string.prompt_approve_tip), ShadowToast.getTextOfLatestToast());
        // Only the cached store is changed, and each tap re-reads it, so the next tap reaches the
        // violation check without a new sign-in.
        store.addProperty("approveStatus", 1);
        store.addProperty("isViolation", true);
        Sellers.cacheStore(store);
        Ui.click(go);
        assertEquals(a.getString(R.string.prompt_store_violation), ShadowToast.getTextOfLatestToast());

        store.addProperty("isViolation", false);
        Sellers.cacheStore(store);
        // The next real-name lookup fails; a dialog appears during the request and goes away after
        // the failure, so the test waits for that before tapping again with a working backend.
        Backend.shared().failNext("user/v1/user_verified");
        Ui.click(go);
        assertNotNull(Ui.dialog());
        Ui.await(() -> Ui.dialog() == null);
        Ui.click(go);
        // Waits for the dialog that carries this title, not just any dialog, since another dialog
        // may still be current at that moment.
        Ui.await(() -> Ui.dialog() != null && Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("温馨提示"));
        Dialog dialog = Ui.dialog();
        assertEquals("还未实名认证，是否现在认证?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        Ui.click(dialog.findViewById(R.id.positiveButton));
        // The positive button starts CertificationActivity, which is then built from that same
        // intent to check what it shows.
        Intent certify = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), certify.getComponent().getClassName());
        Activity certification = Robolectric.buildActivity(CertificationActivity.class, certify).setup().get();
        TextView name = certification.findViewById(R.id.verified_name);
        assertEquals("张三", name.getText().toString());
        // The name arrives already filled in and the field is disabled.
        assertFalse(name.isEnabled());

        // With a status-0 record present, the same tap now ends in the under-review toast.
        verified(store.get("userId").getAsLong(), 0);
        Ui.click(go);
        Ui.awaitToast("认证审核中");
    }

    @Test
    public void withdrawTappedWhileTheWalletLoadsGetsBothAnswers() throws Exception {
        JsonObject store = Sellers.signIn(1);
        verified(store.get("userId").getAsLong(), 0);
        // Built by hand instead of through `wallet()` so the withdraw tap lands before the wallet
        // has finished loading.
        MainUI a = Robolectric.buildActivity(MainUI.class).setup().get();
        Ui.click(a.findViewById(R.id.main_wallet));
        // Commits the tab's fragment now, so its withdraw button exists to be found and tapped.
        a.getSupportFragmentManager().executePendingTransactions();
        Ui.click(a.findViewById(R.id.wallet_go_withdraw));
        TextView total = a.findViewById(R.id.wallet_all_sum);
        // Both the toast and the loaded total must arrive, whichever finishes first.
        Ui.await(() -> "认证审核中".equals(ShadowToast.getTextOfLatestToast()) && total.getText().length() > 0);
    }

    @Test
    public void approvedSellerPicksAKindByItsAmountAndOpensTheWithdrawalForm() throws Exception {
        JsonObject store = Sellers.signIn(1);
        long storeId = store.get("id").getAsLong();
        // Status 1 lets the tap reach the kind dialog instead of a toast.
        verified(store.get("userId").getAsLong(), 1);
        credit(storeId, "fans", "300");
        credit(storeId, "promotion", "120");
        order(storeId, 40, "250.50");
        MainUI a = wallet().get();
        int[] picks = {R.id.reason_rb1, R.id.reason_rb2, R.id.reason_rb3, R.id.reason_rb4};
        // Parallel to `picks`: the button at index i must put `codes[i]` in the form's extras.
        int[] codes = {5, 7, 4, 6};
        for (int i = 0; i < picks.length; i++) {
            // Saved so the wait below needs a new dialog, not the one left over from the previous
            // round.
            Dialog before = Ui.dialog();
            Ui.click(a.findViewById(R.id.wallet_go_withdraw));
            Ui.await(() -> Ui.dialog() != null && Ui.dialog() != before && Ui.dialog().findViewById(R.id.reason_rg) != null);
            Dialog dialog = Ui.dialog();
            // Each label carries its amount: rebate shows 0.00 because nothing was credited to it,
            // and goods shows the status-40 order's 250.50.
            assertEquals(Arrays.asList("粉丝分润(300.00)", "推广分润(120.00)", "返点分润(0.00)", "货款提现(250.50)"),
                    Ui.texts(dialog.findViewById(R.id.reason_rg)));
            Ui.click(dialog.findViewById(picks[i]));
            Ui.click(dialog.findViewById(R.id.reason_commit));
            // Committing closes the dialog before the form starts.
            assertFalse(dialog.isShowing());
            Intent form = shadowOf(a).getNextStartedActivity();
            assertEquals(WithdrawalsActivity.class.getName(), form.getComponent().getClassName());
            assertEquals(Arrays.asList("张三", ID_NUMBER, codes[i]), Arrays.asList(form.getStringExtra("verifyName"),
                    form.getStringExtra("verifyNumber"), form.getIntExtra("cashCode", -1)));
        }
    }
}
