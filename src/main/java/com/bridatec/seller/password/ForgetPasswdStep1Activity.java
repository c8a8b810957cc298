/*
 * First step of password recovery: collects a phone number, requests an SMS code and passes the
 * phone and code on to ForgetPasswdStep2Activity. Getting a code is a chain of calls. getCode asks
 * SmsIntervalPresenter for the resend interval, and onSmsIntervalResult stores it and sends the
 * code request through FrogetPasswordPresenter. onSmsCode then starts a countdown on the code
 * button for that many seconds. Failures at either stage are shown with ShowInfo.
 */
package com.bridatec.seller.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.sms.ISmsCodeView;
import com.bridatec.seller.sms.ISmsIntervalView;
import com.bridatec.seller.sms.SmsCode;
import com.bridatec.seller.sms.SmsIntervalPresenter;
import com.bridatec.seller.utils.TimeCount;
import com.bridatec.seller.utils.UIUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForgetPasswdStep1Activity extends BaseActivity implements ISmsIntervalView, ISmsCodeView {
    @ViewInject(R.id.bt_forget_getcode)
    private Button mBtGetCode;
    @ViewInject(R.id.et_forget_phonenum)
    private EditText mEtPhone;
    @ViewInject(R.id.et_forget_recode)
    private EditText mEtCode;
    @ViewInject(R.id.forget_next)
    private TextView mTvNext;
    private String phone;
    /**
     * Resend interval in seconds, set in onSmsIntervalResult. It must be set before onSmsCode,
     * which turns it into milliseconds.
     */
    private long timeCount;
    private String code;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_forget1;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getStr(R.string.des_find_passwd));
    }

    @Event({R.id.bt_forget_getcode, R.id.forget_next})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.bt_forget_getcode:
                getCode();
                break;
            case R.id.forget_next:
                nextStep();
                break;
        }
    }

    /**
     * Re-reads both fields at tap time, so the phone sent on is whatever is typed now. Phone is
     * checked before code, so only the first missing value is reported.
     */
    private void nextStep() {
        phone = mEtPhone.getText().toString();
        code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (TextUtils.isEmpty(code)) {
            ShowInfo(R.string.des_sms_code_error);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("code", code);
            // The keys "phone" and "code" must match the extras read in
            // ForgetPasswdStep2Activity.initSuccessView.
            UIUtils.openActivity(ForgetPasswdStep1Activity.this, ForgetPasswdStep2Activity.class, bundle);
            finish();
        }
    }

    private void getCode() {
        phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else {
            // Only the interval is requested here. The SMS itself is requested from
            // onSmsIntervalResult once the interval arrives.
            new SmsIntervalPresenter(this).loadBody("", false);
        }
    }

    @Override
    public void onSmsIntervalResult(long time) {
        this.timeCount = time;
        SmsCode smsCode = new SmsCode();
        smsCode.setUserName(phone);
        // The phone captured in getCode becomes the SmsCode user name.
        new FrogetPasswordPresenter(this).loadJson(smsCode,false);
    }

    @Override
    public void onSmsIntervalFail(String reason) {
        ShowInfo(reason);
    }

    @Override
    public void onSmsCode(boolean result, String msg) {
        if (!result) {
            ShowInfo(msg);
        } else {
            // Converts seconds to milliseconds with one-second ticks. For example, an interval of
            // 60 gives TimeCount(60000, 1000, mBtGetCode).
            new TimeCount(timeCount * 1000, 1000, mBtGetCode).start();
        }
    }
}
