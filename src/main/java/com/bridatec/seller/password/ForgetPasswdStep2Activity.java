/*
 * Second step of password recovery: takes the phone and SMS code handed over by step 1, checks a
 * new password typed twice, and submits it through UpdatePasswdPresenter. onResult shows a local
 * success or failure message and closes the screen on success.
 */
package com.bridatec.seller.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.bean.UserSms;
import com.bridatec.seller.security.EncryptionTools;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForgetPasswdStep2Activity extends BaseActivity implements IUpdatePasswdView {
    @ViewInject(R.id.et_findpass_pass1)
    private EditText mEtPass1;
    @ViewInject(R.id.et_findpass_pass2)
    private EditText mEtPass2;
    private String phone;
    private String code;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_forget2;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getStr(R.string.des_find_passwd));
        // getStringExtra returns null if the activity was started without these extras.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

    }

    @Event(R.id.tv_findpass_commit)
    private void resetPasswd(View v) {
        String pass1 = mEtPass1.getText().toString().trim();
        String pass2 = mEtPass2.getText().toString().trim();
        // Checks run on trimmed text in this order: empty, then mismatch, then length. For
        // example, "abc12" typed twice passes the first two checks and fails with pwd_little,
        // since 5 < 6.
        if (TextUtils.isEmpty(pass1) || TextUtils.isEmpty(pass2)) {
            ShowInfo(getStr(R.string.pwd_empty));
        } else if (!pass1.equals(pass2)) {
            ShowInfo(getStr(R.string.pwd_atypism));
        } else if (pass2.length()<6){
            ShowInfo(getStr(R.string.pwd_little));
        }else {
            UserSms vo = new UserSms();
            vo.setUserName(phone);
            // Only the value returned by EncryptionTools.sha2Sign goes into the request, not the
            // typed password.
            vo.setPassword(EncryptionTools.sha2Sign(pass2));
            vo.setSmsCode(code);
            new UpdatePasswdPresenter(this).loadJson(vo,true);
        }
    }

    @Override
    public void onResult(boolean result, String msg) {
        String str = getStr(R.string.des_update_fail);
        if (result){
            str = getStr(R.string.des_update_success);
            finish();
        }
        ShowInfo(str);
    }
}
