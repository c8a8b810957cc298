/*
 * Return address form: it sets the title and routes clicks on the city field and the commit button
 * to onClick.
 */
package com.bridatec.seller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/** 
* @description:设置退货地址
*/
public class RefundAddressActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.et_refundaddress_name)
	private EditText name;
	@ViewInject(R.id.et_refundaddress_phonenum)
	private EditText phoneNum;
	@ViewInject(R.id.et_refundaddress_phoneright)
	private EditText phoneRight;
	@ViewInject(R.id.tv_refundaddress_city)
	private TextView city;
	@ViewInject(R.id.et_refundaddress_detailaddress)
	private EditText detailAddress;
	@ViewInject(R.id.tv_refundaddress_commit)
	private TextView commit;
	
	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.refundaddress_title));
		city.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_refund_address;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by the clicked view's id, and each branch passes a fixed label to ShowInfo.
		switch (v.getId()) {
		case R.id.tv_refundaddress_city://城市
			ShowInfo("城市选择");
			break;
		case R.id.tv_refundaddress_commit://提交
			ShowInfo("提交数据");
			break;
		}
	}

}
