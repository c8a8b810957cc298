/*
 * Shows the password change form, with old, new and confirmation fields under the
 * des_modify_password title. Tapping confirm reads the three fields as strings and tests each one
 * for emptiness.
 */
package com.bridatec.seller.accounts;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    @ViewInject(R.id.old_password)
    private EditText mOldPassword;

    @ViewInject(R.id.new_password)
    private EditText mNewPassword;

    @ViewInject(R.id.confirm_new_password)
    private EditText mConfirmPassword;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getStr(R.string.des_modify_password));
    }

    /**
     * The three checks are separate if statements, so every field is tested even when an earlier
     * one is empty.
     */
    @Event(R.id.confirm_modify)
    private void confirm(View v) {
        String oldPasswd = mOldPassword.getText().toString();
        String newPasswd = mNewPassword.getText().toString();
        String confirmNewPasswd = mConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(oldPasswd)) {

        }
        if (TextUtils.isEmpty(newPasswd)) {

        }
        if (TextUtils.isEmpty(confirmNewPasswd)) {

        }

    }
}
