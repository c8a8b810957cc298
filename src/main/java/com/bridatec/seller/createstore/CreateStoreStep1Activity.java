/*
 * Serves as the first screen of store creation. When the Intent carries a "msg" extra, it changes
 * its texts into a rejection notice with a reapply button. The button opens step 2 for a result,
 * and this screen closes only when step 2 answers RESULT_OK.
 */
package com.bridatec.seller.createstore;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.utils.ResUtils;
import com.bridatec.seller.utils.UIUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CreateStoreStep1Activity extends BaseActivity {
    @ViewInject(R.id.createstore_des)
    private TextView mDes;

    @ViewInject(R.id.createstore_title)
    private TextView mDesTitle;

    @ViewInject(R.id.go_create_store)
    private TextView mGoCreateStore;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_create_store_1;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(ResUtils.string(R.string.des_create_store));
        mBack.setVisibility(View.GONE);
        // 带有驳回原因时显示重新申请
        String msg = getIntent().getStringExtra("msg");
        // With no "msg" extra, or an empty one, the layout's default texts stay in place.
        if (!TextUtils.isEmpty(msg)) {
            mDesTitle.setText("申请被驳回");
            mDes.setText("驳回原因：" + msg);
            mGoCreateStore.setText("重新申请");
        }

    }

    @Event(R.id.go_create_store)
    private void click(View v) {
        // onActivityResult ignores the request code used here and looks only at resultCode.
        UIUtils.openActivityForResult(this, CreateStoreStep2Activity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel from step 2, keeps this screen open so the user can
        // try again.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
