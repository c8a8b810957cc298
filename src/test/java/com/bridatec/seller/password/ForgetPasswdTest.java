/*
 * Walks through the two-step password reset under Robolectric. step1() opens the phone and
 * SMS-code screen with its fields filled in, and step2() opens the new-password screen with the
 * phone and code extras that step 1 passes on, then taps commit. One test takes the code from the
 * backend, resets the password and logs in with the new one; the other checks each screen's
 * validation toasts.
 */
package com.bridatec.seller.password;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.bridatec.seller.R;
import com.bridatec.seller.Sellers;
import com.bridatec.seller.createstore.CreateStoreStep1Activity;
import com.bridatec.seller.host.AppRunner;
import com.bridatec.seller.host.Ui;
import com.bridatec.seller.login.LoginActivity;
import com.bridatec.seller.register.RegisterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ForgetPasswdTest {

    private static Activity step1(String phone, String code) {
        Activity activity = Robolectric.buildActivity(ForgetPasswdStep1Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_forget_phonenum)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_forget_recode)).setText(code);
        return activity;
    }

    private static Activity step2(String phone, String code, String pass1, String pass2) {
        // Step 2 reads the phone and code from these extras, which are the same ones step 1 puts
        // on the intent it starts.
        Intent intent = new Intent().putExtra("phone", phone).putExtra("code", code);
        Activity activity = Robolectric.buildActivity(ForgetPasswdStep2Activity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_findpass_pass1)).setText(pass1);
        ((EditText) activity.findViewById(R.id.et_findpass_pass2)).setText(pass2);
        Ui.click(activity.findViewById(R.id.tv_findpass_commit));
        return activity;
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        String phone = Sellers.user().get("userName").getAsString();
        Activity first = step1(phone, "");
        Button getCode = first.findViewById(R.id.bt_forget_getcode);
        Ui.click(getCode);
        // Requesting a code turns the button into a countdown of digits plus a unit, which shows
        // the request went through before the sent code is read.
        Ui.await(() -> getCode.getText().toString().matches("\\d+秒"));
        ((EditText) first.findViewById(R.id.et_forget_recode)).setText(RegisterActivityTest.smsCode(phone));
        // smsCode() reads the code the backend sent to this phone, so this tap passes validation,
        // starts step 2 and finishes step 1.
        Ui.click(first.findViewById(R.id.forget_next));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ForgetPasswdStep2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        Activity second = step2(next.getStringExtra("phone"), next.getStringExtra("code"), "newpass1", "newpass1");
        Ui.await(second::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phonenum)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("newpass1");
        // This user has no store, so a login with the new password lands on store creation, which
        // proves the reset took effect.
        Ui.click(login.findViewById(R.id.tv_login_login));
        Ui.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CreateStoreStep1Activity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepsShowTheirPromptsAndAWrongCodeFails() throws Exception {
        Activity first = step1("", "");
        Ui.click(first.findViewById(R.id.bt_forget_getcode));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Both buttons check the phone first, so each shows the same toast.
        Ui.click(first.findViewById(R.id.forget_next));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.et_forget_phonenum)).setText("13900000000");
        // With a phone but no code, next refuses and starts nothing.
        Ui.click(first.findViewById(R.id.forget_next));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        String phone = Sellers.user().get("userName").getAsString();
        // The cases follow the order of the checks: an empty password, a mismatch, a too-short
        // password, and finally valid passwords that fail because 000000 is not a code the backend
        // sent.
        String[][] cases = {{"", "abcdef", "密码不能为空"}, {"abcdef", "abcdeg", "两次输入的密码不一致"},
                {"abcde", "abcde", "密码不能少于6位"}, {"abcdef", "abcdef", "修改失败"}};
        for (String[] c : cases) {
            Activity second = step2(phone, "000000", c[0], c[1]);
            Ui.awaitToast(c[2]);
            assertFalse(second.isFinishing());
        }
    }
}
