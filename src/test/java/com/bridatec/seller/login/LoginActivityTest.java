/*
 * Drives LoginActivity under Robolectric against the Backend. seller() seeds a user and,
 * optionally, a store; logIn() fills in the phone and password and taps login; awaitNext() polls
 * for the screen the login started. The tests check where each kind of account lands, that
 * failures leave the login screen open, and that a failed store lookup can be retried.
 */
package com.bridatec.seller.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.activity.FirstScreenPageActivity;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.createstore.CreateStoreStep1Activity;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class LoginActivityTest {

    /** A registered seller with a store of the given approveStatus, or with none when null. */
    private static String seller(Integer approveStatus, boolean violating) throws IOException {
        JsonObject user = Sellers.user();
        if (approveStatus != null) {
            JsonObject store = new JsonObject();
            store.addProperty("userId", user.get("id").getAsLong());
            store.addProperty("name", "小店");
            store.addProperty("approveStatus", approveStatus);
            store.addProperty("approveContext", "营业执照不清晰");
            store.addProperty("isViolation", violating);
            Backend.shared().db.insert("stores", store);
        }
        return user.get("userName").getAsString();
    }

    private static Activity logIn(Intent intent, String phone, String password) {
        Activity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phonenum)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        Ui.click(activity.findViewById(R.id.tv_login_login));
        return activity;
    }

    private static Intent awaitNext(Activity activity) {
        // Login works asynchronously, so this polls with peek, which leaves the intent queued, and
        // then takes the intent off the queue.
        Ui.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void approvedSellerReachesMainAndTheFirstScreenCloses() throws Exception {
        String phone = seller(1, false);
        Activity first = Robolectric.buildActivity(FirstScreenPageActivity.class).setup().get();
        // Gives the first screen time to settle before its login button is tapped.
        Ui.settle(500);
        Ui.click(first.findViewById(R.id.first_screen_login));
        // The first screen starts login for a result; its intent is reused so that the login
        // screen is built as that child.
        ShadowActivity.IntentForResult login = shadowOf(first).getNextStartedActivityForResult();
        shadowOf(first).clearNextStartedActivities();

        Activity activity = logIn(login.intent, phone, Sellers.PASSWORD);
        assertEquals(MainUI.class.getName(), awaitNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The result is handed back by hand, and the first screen finishes once it receives the
        // result code that login set.
        shadowOf(first).receiveResult(login.intent, shadowOf(activity).getResultCode(), null);
        assertTrue(first.isFinishing());

        // A fresh login screen prefills the phone of the last successful login.
        EditText prefilled = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.et_login_phonenum);
        assertEquals(phone, prefilled.getText().toString());
    }

    @Test
    public void sellerWithNoStoreOrARejectedOneIsSentToCreateAStore() throws Exception {
        Intent next = awaitNext(logIn(null, seller(null, false), Sellers.PASSWORD));
        assertEquals(CreateStoreStep1Activity.class.getName(), next.getComponent().getClassName());
        // With no store there is no msg extra; a rejected store passes its approveContext as msg.
        assertNull(next.getStringExtra("msg"));

        next = awaitNext(logIn(null, seller(2, false), Sellers.PASSWORD));
        assertEquals(CreateStoreStep1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("营业执照不清晰", next.getStringExtra("msg"));
    }

    @Test
    public void violatingStoreBuyerAccountAndWrongPasswordStayOnLogin() throws Exception {
        String buyer = seller(null, false);
        // Setting userType 1 on the stored user makes it the account the second case expects to be
        // refused as a non-seller.
        Backend.shared().db.first("users", "userName", buyer).addProperty("userType", 1);
        // Each case gives the phone, the password and the toast expected, and each runs on its own
        // new login screen.
        String[][] cases = {
                {seller(1, true), Sellers.PASSWORD, "该店铺已违规"},
                {buyer, Sellers.PASSWORD, "请使用商家帐号登录"},
                {seller(1, false), "wrong-password", "用户名或密码错误"},
                {"", Sellers.PASSWORD, "请输入手机号"},
                {seller(1, false), "", "请输入密码"}};
        for (String[] c : cases) {
            Activity activity = logIn(null, c[0], c[1]);
            Ui.awaitToast(c[2]);
            // A short settle gives any late navigation time to appear, so the null check below
            // proves that nothing was started.
            Ui.settle(200);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aFailedStoreLookupIsShownAndTheSellerCanLogInAgain() throws Exception {
        String phone = seller(1, false);
        // Only the next call to the store lookup fails, so the second tap on the same screen
        // reaches the main screen.
        Backend.shared().failNext("seller/v1/userid_store");
        Activity activity = logIn(null, phone, Sellers.PASSWORD);
        Ui.awaitToast("店铺信息获取失败");
        assertFalse(activity.isFinishing());
        Ui.click(activity.findViewById(R.id.tv_login_login));
        assertEquals(MainUI.class.getName(), awaitNext(activity).getComponent().getClassName());
    }
}
