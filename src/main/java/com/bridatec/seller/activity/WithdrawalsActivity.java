/*
 * Withdrawal request screen. On start it reads the cash type, verified name and ID number from the
 * intent, fills the bank and phone fields from the user cache, and asks CashAllowedPresenter for
 * the withdrawable amount, which arrives in onCashAllowed. Getting an SMS code is a chain: the
 * click loads the send interval, onSmsIntervalResult stores it and requests the code, and
 * onSmsCode starts the countdown. Commit checks the inputs and the limits for the cash type, opens
 * a loading dialog and sends the application. onResult closes the dialog and, on success, saves
 * the bank details to the caches and finishes.
 */
package com.bridatec.seller.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.cash.CashAllowedPresenter;
import com.bridatec.seller.cash.CashApplyPresenter;
import com.bridatec.seller.cash.CashOrderformSms;
import com.bridatec.seller.cash.ICashAllowedView;
import com.bridatec.seller.cash.WalletCash;
import com.bridatec.seller.sms.CashSmsPresenter;
import com.bridatec.seller.sms.ISmsCodeView;
import com.bridatec.seller.sms.ISmsIntervalView;
import com.bridatec.seller.sms.SmsCode;
import com.bridatec.seller.sms.SmsIntervalPresenter;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.FirstNotZeroWatcher;
import com.bridatec.seller.utils.StringFomatUtils;
import com.bridatec.seller.utils.TimeCount;
import com.bridatec.seller.view.PayStyleView;

import java.math.BigDecimal;

import org.xutils.view.annotation.ViewInject;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener,
		ISmsIntervalView, ISmsCodeView, ICashAllowedView, IBaseView {

	@ViewInject(R.id.et_withdrawals_money)
	private EditText mEtMoney;
	@ViewInject(R.id.tv_withdrawals_availmoney)
	private TextView mTvAvailMoney;
	@ViewInject(R.id.et_withdrawals_bankname)
	private EditText mEtBankName;
	@ViewInject(R.id.et_withdrawals_card)
	private EditText mEtCard;
	@ViewInject(R.id.et_withdrawals_name)
	private TextView mEtName;
	@ViewInject(R.id.et_withdrawals_idCard)
	private TextView mIdCard;
	@ViewInject(R.id.et_withdrawals_phone)
	private TextView mTvPhone;
	@ViewInject(R.id.et_withdrawals_messcode)
	private EditText mEtCode;
	@ViewInject(R.id.bt_withdrawals_getcode)//获取验证码
	private Button mBtGetCode;
	@ViewInject(R.id.psv_withdrawals_unionpay)
	private PayStyleView mUnionpay;//银联支付
	@ViewInject(R.id.bt_withdrawals_commit)
	private Button mBtCommit;//确定
	private String cashMoney, bankAddress, bankCardId, smsCode;// 提交数据
	private int cashCode;// 提现状态
	private String verifyName;// 绑定姓名
	/**
	 * Until onCashAllowed runs this stays zero, so any positive amount fails the limit check in
	 * commitVerification.
	 */
	private BigDecimal cashAllowed = new BigDecimal("0.00");// 可提现金额, 未返回前为0
	private DialogUtils dialogUtils;// 弹出loading框
	/**
	 * The interval from the server, multiplied by 1000 before it is given to TimeCount.
	 */
	private long timeCount;//短信发送时间间隔

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_withdrawals;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.title_withdrawals));
		dialogUtils = new DialogUtils(this);
		// -1 when the intent carries no cashCode; then none of the per-type limits in
		// commitVerification apply and the cash type text is empty.
		cashCode = getIntent().getIntExtra("cashCode", -1);
		verifyName = getIntent().getStringExtra("verifyName");
		String verifyNumber = getIntent().getStringExtra("verifyNumber");
		mEtMoney.addTextChangedListener(new FirstNotZeroWatcher());
		mEtName.setText(verifyName);
		mIdCard.setText(verifyNumber);
		mEtBankName.setText(UserCache.getBankAddress());
		mEtCard.setText(UserCache.getBankId());
		mTvPhone.setText(StringFomatUtils.formatMobileStr(UserCache.getUserName()));
		initData();
		initEvent();
		queryCanCash();
	}

	/** 
	*@description：绑定事件
	*/
	private void initEvent(){
		mBtCommit.setOnClickListener(this);
		mUnionpay.setRootViewOnClickListener(this);
		mBtGetCode.setOnClickListener(this);
	}
	
	/** 
	*@description：初始化数据
	*/
	private void initData(){
		mUnionpay.setImageRource(R.drawable.onlinepay_img_06);
		mUnionpay.setChecked(true);
	}

	private void queryCanCash() {
		WalletCash vo = new WalletCash();
		vo.setUserId(UserCache.getUserId());
		vo.setStoreId(StoreCache.getStorId());
		vo.setCashCode(cashCode);
		new CashAllowedPresenter(this).loadJson(vo, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_withdrawals_commit:// 提交
			commitVerification();
			break;
		case R.id.psv_withdrawals_unionpay://银联支付选择
			mUnionpay.setChecked(true);
			break;
		case R.id.bt_withdrawals_getcode://获取验证码
			// This only starts the chain; the SMS code itself is requested from
			// onSmsIntervalResult once the interval is known.
			new SmsIntervalPresenter(this).loadBody("", false);
			break;
		}
	}

	/**
	 * @description：提交检验
	 */
	private void commitVerification() {
		cashMoney = mEtMoney.getText().toString();
		bankAddress = mEtBankName.getText().toString();
		bankCardId = mEtCard.getText().toString();
		smsCode = mEtCode.getText().toString();
		if (TextUtils.isEmpty(cashMoney)) {
			ShowInfo("请输入提现金额");
		} else if (new BigDecimal(cashMoney).compareTo(cashAllowed) == 1) {
			ShowInfo("输入金额超过可提现金额");
		} else if (TextUtils.isEmpty(bankAddress)) {
			ShowInfo("请输入开户行名称");
		} else if (TextUtils.isEmpty(bankCardId)) {
			ShowInfo("请输入银行卡号");
		} else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
			ShowInfo("姓名获取失败");
		} else if (TextUtils.isEmpty(mIdCard.getText().toString().trim())) {
			ShowInfo("证件号码获取失败");
		} else if (TextUtils.isEmpty(smsCode)) {
			ShowInfo("请输入验证码");
		} else {
			// 粉丝分润 小于100 不能提款
			if (cashCode == 5) {
				if (new BigDecimal("100").compareTo(new BigDecimal(cashMoney)) == 1) {
					ShowInfo("提现金额至少100元");
					return;
				} else {
					if (new BigDecimal(cashMoney).remainder(new BigDecimal("100")).compareTo(BigDecimal.ZERO) != 0) {
						ShowInfo("提现金额必须是100的整数倍");
						return;
					}
				}
			}
			// 返点分润 小于500 不能提款
			if (cashCode == 4) {
				if (new BigDecimal("500").compareTo(new BigDecimal(cashMoney)) == 1) {
					ShowInfo("提现金额至少500元");
					return;
				} else {
					if (new BigDecimal(cashMoney).remainder(new BigDecimal("100")).compareTo(BigDecimal.ZERO) != 0) {
						ShowInfo("提现金额必须是100的整数倍");
						return;
					}
				}
			}
			// 推广分润和货款提现 小于100 不能提款
			if (cashCode == 6 || cashCode == 7) {
				if (new BigDecimal("100").compareTo(new BigDecimal(cashMoney)) == 1) {
					ShowInfo("提现金额至少100元");
					return;
				}
			}
			// The loading dialog opened here is closed in onResult.
			dialogUtils.createLoadingDialog();
			applyCash();
		}
	}

	/**
	 * @description:提现申请
	 */
	private void applyCash() {
		CashOrderformSms vo = new CashOrderformSms();
		vo.setUserId(UserCache.getUserId());
		vo.setUserName(UserCache.getUserName());
		vo.setBankId(bankCardId);
		// The bank name is filled with the verified name from the intent, and the cash context
		// with the displayed ID number.
		vo.setBankName(verifyName);
		vo.setBankAddress(bankAddress);
		vo.setCashCode(cashCode);
		vo.setCashContext(mIdCard.getText().toString().trim());
		vo.setCashFee(new BigDecimal(cashMoney));
		vo.setSmsCode(smsCode);
		String des = "";
		if (cashCode == 4) {
			des = "返点分润";
		} else if (cashCode == 5) {
			des = "粉丝分润";
		} else if (cashCode == 7) {
			des = "推广分润";
		} else if (cashCode == 6) {
			des = "货款提现";
		}
		vo.setCashType(des);
		new CashApplyPresenter(this).loadJson(vo, false);
	}

	
	@Override
	public void onSmsCode(boolean result, String msg) {
		if (!result) {
			ShowInfo(msg);
		} else {
			// The countdown starts only after the code was sent; an interval of 60 gives TimeCount
			// 60000 and a step of 1000 for the get-code button.
			new TimeCount(timeCount*1000, 1000, mBtGetCode).start();
		}
	}

	@Override
	public void onSmsIntervalResult(long time) {
		// Stored before the SMS request so that onSmsCode can size the countdown once the code is
		// sent.
		timeCount = time;
		SmsCode code = new SmsCode();
		code.setId(UserCache.getUserId());
		new CashSmsPresenter(this).loadJson(code, false);
	}

	@Override
	public void onSmsIntervalFail(String reason) {
		ShowInfo(reason);
	}

	@Override
	public void onCashAllowed(WalletCash cash) {
		if (cash != null) {
			cashAllowed = cash.getCashFee();
			mTvAvailMoney.setText(cashAllowed.toString());
		} else {
			// A null response resets the limit to zero without updating the displayed amount.
			cashAllowed = new BigDecimal("0.00");
		}
	}

	@Override
	public void onResult(String tag, boolean rs) {
		dialogUtils.dialogDismiss();
		ShowInfo(tag);
		if (rs) {
			// The caches are updated only when the application succeeds, using the values captured
			// at commit time.
			UserCache.saveBankId(bankCardId);//绑定银行卡号 更新本地缓存
			UserCache.saveBankAddress(bankAddress);//银行开户行地址
			StoreCache.setLegalPersonName(verifyName);//绑定用户姓名
			finish();
		}
	}
}
