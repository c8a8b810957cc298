/*
 * Shows a single-field edit page whose header title comes from the intent's title extra. The
 * confirm button reads the entered text and checks whether it is empty.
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
 * 编辑账户信息
 */
public class EditAccountsInformationActivity extends BaseActivity {

    @ViewInject(R.id.edit_accounts_text)
    private EditText mEditText;//编辑输入框

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_edit_accounts_info;
    }

    @Override
    public void initSuccessView() {
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
    }

    @Event({R.id.confirm})
    private void click(View v) {
        // The text is read afresh on each confirm tap and not kept in a field.
        String editInfo = mEditText.getText().toString();
        if (TextUtils.isEmpty(editInfo)) {

        }
    }
}
