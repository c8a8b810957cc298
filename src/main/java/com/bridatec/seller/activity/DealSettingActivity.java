/*
 * Builds the trade settings screen: it sets the title, fills the two setting rows with fixed info
 * text, and wires listeners on the rows and on the two notification check boxes. Row clicks and
 * check changes come back to this activity, which passes a label for the touched view to ShowInfo;
 * no setting is stored here.
 */
package com.bridatec.seller.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.view.SettingCenterItem;

import org.xutils.view.annotation.ViewInject;

/**
* @description:交易设置
*/
public class DealSettingActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	@ViewInject(R.id.sci_dealsetting_cancel)
	private SettingCenterItem cancelOrder;
	
	@ViewInject(R.id.sci_dealsetting_remind)
	private SettingCenterItem remindPay;
	
	@ViewInject(R.id.cb_dealsetting_success)
	private CheckBox successNotication;
	
	@ViewInject(R.id.cb_dealsetting_delivery)
	private CheckBox deliveryNotication;
	
	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.dealsetting_title));
		initSettingCenterItem();
		// 成交通知
		successNotication.setOnCheckedChangeListener(this);
		// 发货通知
		deliveryNotication.setOnCheckedChangeListener(this);
	}
	
	/** 
	*@description：初始化设置中心item
	*/
	private void initSettingCenterItem(){
		// The info text is a fixed string, not read from any saved setting.
		cancelOrder.setInfo("下单60分钟后");
		remindPay.setInfo("下单20分钟后");
		cancelOrder.setOnClickListener(this);
		remindPay.setOnClickListener(this);
	}

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_dealsetting;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sci_dealsetting_cancel://取消订单
			ShowInfo("选择取消时间");
			break;
		case R.id.sci_dealsetting_remind://提醒支付
			ShowInfo("选择提醒时间");
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Dispatch is by view id, so each check box must keep the id it was injected with;
		// toggling to either state reports the same label.
		switch (buttonView.getId()) {
		case R.id.cb_dealsetting_success://成交通知
			ShowInfo("success");
			break;
		case R.id.cb_dealsetting_delivery://发货通知
			ShowInfo("delivery");
			break;
		}
	}

}
