/*
 * Runs the seller sign-up screen: it checks the phone, password, SMS code and agreement box, then
 * hands a UserSms to RegisterPresenter, which reports back through showResult and openNewWindow.
 * Requesting a code takes two steps. SmsIntervalPresenter first returns a wait time, then
 * SmsPresenter sends the code, and only a successful send starts the countdown on the get-code
 * button. The wait time is kept in timeCount between those two callbacks, so the first callback
 * must run before the second.
 */
package com.bridatec.seller.register;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.activity.RegisterAgreementActivity;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.bean.UserSms;
import com.bridatec.seller.sms.ISmsCodeView;
import com.bridatec.seller.sms.ISmsIntervalView;
import com.bridatec.seller.sms.SmsCode;
import com.bridatec.seller.sms.SmsIntervalPresenter;
import com.bridatec.seller.sms.SmsPresenter;
import com.bridatec.seller.utils.TimeCount;
import com.bridatec.seller.utils.UIUtils;

import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,IRegisterView ,ISmsIntervalView ,ISmsCodeView{
    @ViewInject(R.id.et_register_username)
    private EditText mEtName;
    @ViewInject(R.id.et_register_pass)
    private EditText mEtPass;
    @ViewInject(R.id.et_register_code)
    private EditText mEtCode;
    @ViewInject(R.id.tv_register_getcode)
    private TextView mTvGetCode;
    @ViewInject(R.id.tv_register_agreement)
    private TextView mTvAgreement;
    @ViewInject(R.id.tv_register_register)
    private TextView mTvRegister;
    @ViewInject(R.id.cb_register_agreement)
    private CheckBox mCbAgreement;
    private String username;
    private String code;

    @Override
    public void initSuccessView() {
        mTitle.setText("注册");
        // The agreement text is shown as underlined, colored HTML; tapping it opens
        // RegisterAgreementActivity through onClick.
        mTvAgreement.setText(Html.fromHtml("<u  ><font color='#388bff'>《牛牛金点商家版注册协议》</font></u>"));
        mTvAgreement.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
    }

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        // The trimmed phone is read on every click, whichever button was pressed; doRegister reads
        // the fields again itself.
        String phone = mEtName.getText().toString().trim();
        switch (v.getId()){
            case R.id.tv_register_getcode:
                ShowInfo("发送中");
                // Starts the code request chain; the reply arrives in onSmsIntervalResult or
                // onSmsIntervalFail.
                new SmsIntervalPresenter(this).loadBody("",false);
                break;
            case R.id.tv_register_register:
                doRegister(phone);
                break;
            case R.id.tv_register_agreement:
                UIUtils.openActivity(this,RegisterAgreementActivity.class);
                break;
            case R.id.head_left:
                onBackPressed();
                break;
        }
    }

    /**
     * The checks run in a fixed order and only the first failing one is shown: empty phone, empty
     * password, password shorter than 6 characters (so 5 fails and 6 passes), empty code, then an
     * unchecked agreement box.
     */
    private void doRegister(String phone) {
        username = mEtName.getText().toString().trim();
        code = mEtCode.getText().toString().trim();
        String password = mEtPass.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (TextUtils.isEmpty(password)) {
            ShowInfo(R.string.des_please_enter_password);
        } else if(password.length()<6){
            ShowInfo(getStr(R.string.pwd_little));
        }else if (TextUtils.isEmpty(code)) {
            ShowInfo(R.string.des_please_enter_smscode);
        } else if (!mCbAgreement.isChecked()) {
            ShowInfo(R.string.des_please_read_agreement);

        } else {
            UserSms vo=new UserSms();
            vo.setUserName(username);
            vo.setPassword(password);
            vo.setUserType(2);
            vo.setSmsCode(code);
            // The request is sent only when every check has passed; the reply lands in showResult
            // and openNewWindow.
            new RegisterPresenter(this).loadJson(vo,true);
        }
    }

    @Override
    public void showResult(String msg) {
        ShowInfo(msg);
    }

    @Override
    public void openNewWindow() {
        // Closing the activity is the only action taken on a successful registration.
        finish();
    }
    // 短信验证码Controller
    private long timeCount;
    /**
     * Stores the wait time in seconds, then asks SmsPresenter to send a code to the phone exactly
     * as typed, without trimming; the countdown waits for onSmsCode.
     */
    @Override
    public void onSmsIntervalResult(long time) {
        timeCount = time;
        SmsCode smsCode =new SmsCode();
        smsCode.setUserName(mEtName.getText().toString());
        new SmsPresenter(this).loadJson(smsCode,false);

    }

    @Override
    public void onSmsIntervalFail(String msg) {
        ShowInfo(msg);
    }

    @Override
    public void onSmsCode(boolean isSuccess, String msg) {
        if (!isSuccess){
            ShowInfo(msg);
        }else{
            // Seconds become milliseconds with 1-second ticks, so a wait of 60 runs a 60000 ms
            // countdown on mTvGetCode; on failure the server message is shown and no countdown
            // starts.
            new TimeCount(timeCount*1000, 1000, mTvGetCode).start();
        }
    }
}
