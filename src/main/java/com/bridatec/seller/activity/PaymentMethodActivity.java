/*
 * Payment method screen whose three option rows act as a single-choice group: each row click
 * clears all three check boxes and then checks the box for the tapped row.
 */
package com.bridatec.seller.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/** 
* @description:支付方式
*/
public class PaymentMethodActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.payment_method_wxpay)
	private LinearLayout wxpay;
	
	@ViewInject(R.id.payment_method_unionpay)
	private LinearLayout unionpay;
	
	@ViewInject(R.id.payment_method_cod)
	private LinearLayout cod;
	
	@ViewInject(R.id.cb_payment_method_wxpay)
	private CheckBox mCbWxpay;
	
	@ViewInject(R.id.cb_payment_method_unionpay)
	private CheckBox mCbUnionpay;
	
	@ViewInject(R.id.cb_payment_method_cod)
	private CheckBox mCbCod;
	
	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.payment_method_title));
		wxpay.setOnClickListener(this);
		unionpay.setOnClickListener(this);
		cod.setOnClickListener(this);
	}

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_payment_method;
	}

	@Override
	public void onClick(View v) {
		setAllNotChecked();
		switch (v.getId()) {
		case R.id.payment_method_wxpay://微信支付
			// setAllNotChecked has just cleared this box, so the toggle always sets it to true:
			// tapping the same row twice leaves it checked.
			mCbWxpay.setChecked(!mCbWxpay.isChecked());
			break;
		case R.id.payment_method_unionpay://银联支付
			mCbUnionpay.setChecked(!mCbUnionpay.isChecked());
			break;
		case R.id.payment_method_cod://货到付款
			mCbCod.setChecked(!mCbCod.isChecked());
			break;
		}
	}
	
	/**
	 * Clears every option so that at most one box is checked after a click.
	 */
	private void setAllNotChecked(){
		mCbWxpay.setChecked(false);
		mCbUnionpay.setChecked(false);
		mCbCod.setChecked(false);
	}
}
