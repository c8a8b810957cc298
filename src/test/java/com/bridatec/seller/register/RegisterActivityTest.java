/*
 * Drives RegisterActivity under Robolectric against Backend.shared(). fill builds a fresh activity
 * and types the phone, password, code and agreement box. getCode taps the get-code button, waits
 * for the countdown and reads the code back through the operator sms_code route. Each test then
 * taps register and checks the latest toast, whether the activity is finishing and the users
 * table. The two tests that reach the server use a phone from Sellers.newPhone, while the prompt
 * test uses one fixed phone for every row.
 */
package com.bridatec.seller.register;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.activity.RegisterAgreementActivity;
import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.security.EncryptionTools;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class RegisterActivityTest {

    /** The last code the stand-in sent to the phone, read as the operator. */
    public static String smsCode(String phone) throws IOException {
        JsonObject query = new JsonObject();
        query.addProperty("userName", phone);
        // The phone goes out as userName and the reply's smsCode field is read; getAsJsonObject
        // throws if the reply is not a JSON object.
        return Backend.shared().post(Backend.OPERATOR + "sms_code", query).getAsJsonObject().get("smsCode").getAsString();
    }

    private static Activity fill(String phone, String password, String code, boolean agreed) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are set.
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_register_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_register_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(code);
        ((CheckBox) activity.findViewById(R.id.cb_register_agreement)).setChecked(agreed);
        return activity;
    }

    /** Taps the get-code button, waits for its countdown and returns the code sent. */
    private static String getCode(Activity activity, String phone) throws IOException {
        TextView getCode = activity.findViewById(R.id.tv_register_getcode);
        Ui.click(getCode);
        // The button text turning into digits plus the seconds character (such as 5秒) marks the
        // countdown's start. The code is read only after this wait, so it belongs to this tap.
        Ui.await(() -> getCode.getText().toString().matches("\\d+秒"));
        // While counting down, the button must not accept further taps.
        assertFalse(getCode.isClickable());
        return smsCode(phone);
    }

    @Test
    public void getsCodeWithCountdownAndRegistersASeller() throws Exception {
        String phone = Sellers.newPhone();
        Activity activity = fill(phone, "abc123", "", true);
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(getCode(activity, phone));
        Ui.click(activity.findViewById(R.id.tv_register_register));
        // Finishing is the sign of success; the toast and the stored row are checked only after
        // it.
        Ui.await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = Backend.shared().db.first("users", "userName", phone);
        // Hashing "abc123" with the same sha2Sign checks how the password is stored without
        // hard-coding a hash. The test expects userType 2 for a seller.
        assertEquals(EncryptionTools.sha2Sign("abc123"), user.get("password").getAsString());
        assertEquals(2, user.get("userType").getAsInt());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        String phone = Sellers.newPhone();
        Activity activity = fill(phone, "abc123", "", true);
        // This picks a code that always differs from the sent one: 111111 if the sent code is
        // 000000, otherwise 000000.
        String wrong = getCode(activity, phone).equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(wrong);
        Ui.click(activity.findViewById(R.id.tv_register_register));
        Ui.awaitToast("验证码错误");
        // A rejected code must leave the screen open and create no user row for the phone.
        assertFalse(activity.isFinishing());
        assertNull(Backend.shared().db.first("users", "userName", phone));
    }

    @Test
    public void emptyFieldsAndUntickedAgreementShowTheirPrompts() {
        // Each row holds the phone, password, code and expected toast. Each row breaks one check
        // and passes the ones before it; for example, "abc12" is one character short of six. The
        // last row is fully valid and fails only on the agreement box.
        String[][] cases = {
                {"", "abc123", "123456", "请输入手机号"},
                {"13900000000", "", "123456", "请输入密码"},
                {"13900000000", "abc12", "123456", "密码不能少于6位"},
                {"13900000000", "abc123", "", "请输入验证码"},
                {"13900000000", "abc123", "123456", "请阅读并同意注册协议"}};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            // Every row but the last ticks the agreement; with 5 rows, only i = 4 leaves it
            // unticked.
            Activity activity = fill(c[0], c[1], c[2], i < cases.length - 1);
            Ui.click(activity.findViewById(R.id.tv_register_register));
            // The toast is read right after the click with no wait, so these prompts must appear
            // during the click itself.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        Activity activity = fill("", "", "", false);
        Ui.click(activity.findViewById(R.id.tv_register_agreement));
        // The intent started by the tap is reused to build the agreement activity, so that page
        // gets the same extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAgreementActivity.class.getName(), next.getComponent().getClassName());

        Activity agreement = Robolectric.buildActivity(RegisterAgreementActivity.class, next).setup().get();
        assertTrue(Ui.texts(agreement.getWindow().getDecorView()).contains("注册协议"));
        WebView web = agreement.findViewById(R.id.only_webview);
        // The agreement page must have asked its web view to load the agreement address.
        assertEquals("http://www.seller-platform.example/reg_xieyi.htm", shadowOf(web).getLastLoadedUrl());
    }
}
