/*
 * Robolectric tests of the account screen. They cover the masked phone number, the real-name state
 * read from the backend and the link to the password reset flow. They also cover logout with its
 * confirm dialog and the return to the first screen through MainUI's result handling, plus two
 * edit screens whose buttons have no visible effect.
 */
package com.bridatec.seller.accounts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.activity.FirstScreenPageActivity;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.password.ForgetPasswdStep1Activity;
import com.bridatec.seller.view.SettingCenterItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class AccountsActivityTest {

    @Test
    public void showsTheMaskedPhoneAndTheRealNameStateFromTheServer() throws Exception {
        // The phone is read back from the users table by the store's userId, so it matches what
        // the screen shows.
        long userId = Sellers.signIn(1).get("userId").getAsLong();
        String phone = Backend.shared().db.get("users", userId).get("userName").getAsString();
        ActivityController<AccountsActivity> controller = Robolectric.buildActivity(AccountsActivity.class).setup();
        Activity activity = controller.get();
        // Keeps the first three and last four digits of the 11-digit phone, so 13900000001 shows
        // as 139****0001.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) activity.findViewById(R.id.accounts_number)).getText().toString());
        SettingCenterItem certification = activity.findViewById(R.id.sci_certification);
        // The state arrives after start, so the test waits for the item's text; with no verified
        // row it reads 未认证 and can be tapped.
        Ui.await(() -> "未认证".equals(certification.getInfo()));
        assertTrue(certification.isEnabled());

        JsonObject verified = new JsonObject();
        verified.addProperty("userId", userId);
        // The row object is inserted once and its verifyStatus is changed in place for each case
        // below; the screen sees a change only after pause and resume make it ask again.
        Backend.shared().db.insert("verified", verified);
        // Status 2 shows failure, 0 and 3 show review, 1 shows approval; the list ends with 3, so
        // the disabled check applies to that last state.
        Object[][] states = {{2, "审核失败，请重新提交"}, {0, "正在审核"}, {1, "审核通过"}, {3, "正在审核"}};
        for (Object[] state : states) {
            verified.addProperty("verifyStatus", (Integer) state[0]);
            controller.pause().resume();
            Ui.await(() -> state[1].equals(certification.getInfo()));
        }
        assertFalse(certification.isEnabled());
    }

    @Test
    public void modifyPasswordOpensTheResetFlow() throws Exception {
        Sellers.signIn(1);
        Activity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        Ui.click(activity.findViewById(R.id.modify_password));
        assertEquals(ForgetPasswdStep1Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksClearsTheCachesAndMainReturnsToTheFirstScreen() throws Exception {
        Sellers.signIn(1);
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        ((GridView) main.findViewById(R.id.f_nn_store_gridview_menu)).performItemClick(null, 8, 8);
        // The grid tap at position 8 above opens the account screen for a result; capturing that
        // request lets the test build the screen with the same intent and later feed its result
        // back to MainUI.
        ShadowActivity.IntentForResult accounts = shadowOf(main).getNextStartedActivityForResult();
        // Cleared so that the later getNextStartedActivity returns what MainUI starts after the
        // result, not the account screen.
        shadowOf(main).clearNextStartedActivities();
        Activity activity = Robolectric.buildActivity(AccountsActivity.class, accounts.intent).setup().get();

        Ui.click(activity.findViewById(R.id.logout));
        Dialog dialog = Ui.dialog();
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("确认退出?"));
        // Confirming clears both caches, which then read -1, and finishes the screen.
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(-1, (long) UserCache.getUserId());
        assertEquals(-1, StoreCache.getStorId());

        // Hands the account screen's result code and intent to MainUI as if the screen had
        // returned, which makes MainUI start the first screen and finish.
        shadowOf(main).receiveResult(accounts.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(FirstScreenPageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void editInformationAndModifyPasswordShowTheirScreensWhoseButtonsDoNothingYet() {
        // No seller is signed in here; the title extra becomes the edit screen's heading.
        Intent intent = new Intent().putExtra("title", "修改昵称");
        Activity edit = Robolectric.buildActivity(EditAccountsInformationActivity.class, intent).setup().get();
        assertTrue(Ui.texts(edit.getWindow().getDecorView()).contains("修改昵称"));
        ((EditText) edit.findViewById(R.id.edit_accounts_text)).setText("小王");
        Ui.click(edit.findViewById(R.id.confirm));

        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertTrue(Ui.texts(modify.getWindow().getDecorView()).contains("修改密码"));
        Ui.click(modify.findViewById(R.id.confirm_modify));

        // After both clicks and the settle, no toast, finish or new screen may appear.
        Ui.settle(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing() || modify.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
