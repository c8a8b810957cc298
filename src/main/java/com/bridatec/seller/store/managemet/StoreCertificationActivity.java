/*
 * Shows a personal or company certification form in one container and forwards the submit tap to
 * the form that is checked. In onCheckedChanged, a radio group picks the form: each fragment is
 * created on first use with this activity as its FragmentCloseActivity, the title is set, and the
 * container is replaced. When a fragment's commit passes, it calls onClose, which finishes the
 * activity.
 */
package com.bridatec.seller.store.managemet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.FragmentCloseActivity;
import com.bridatec.seller.utils.ResUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 商户认证页面
 */
public class StoreCertificationActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FragmentCloseActivity {

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_store_certification;
	}

	/** 提交 */
	@ViewInject(R.id.store_certification_commit)
	private TextView mCertificationCommit;
	/** 类型 */
	@ViewInject(R.id.store_certification_type)
	private RadioGroup mCertificationType;
	/** 个人认证 */
	@ViewInject(R.id.store_certification_type_personal)
	private RadioButton mCertificationTypePersonal;
	/** 公司认证 */
	@ViewInject(R.id.store_certification_type_company)
	private RadioButton mCertificationTypeCompany;

	private CompanyCertifyFragment companyCertifyFragment;
	private PersonalCertifyFragment pesonalCertifyFragment;

	@Override
	public void initSuccessView() {
		mCertificationCommit.setOnClickListener(this);
		// The listener is set before setChecked so that the initial check can reach
		// onCheckedChanged and show the personal form.
		mCertificationType.setOnCheckedChangeListener(this);

		mCertificationTypePersonal.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		// Only the commit button uses this listener; the checked radio button decides which
		// fragment validates and closes.
		if (mCertificationTypePersonal.isChecked()) {
			pesonalCertifyFragment.commit();
		}else if (mCertificationTypeCompany.isChecked()) {
			companyCertifyFragment.commit();			
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String title = null;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment showFragment = null;
		switch (checkedId) {
			case R.id.store_certification_type_personal:// 个人认证
				if (pesonalCertifyFragment == null) {
					// Created once and kept in a field, so later switches reuse the same instance;
					// this activity is passed in for onClose.
					pesonalCertifyFragment = new PersonalCertifyFragment(this);
				}
				showFragment = pesonalCertifyFragment;
				title = ResUtils.string(R.string.des_personal_certified);
				break;
			case R.id.store_certification_type_company:// 公司认证
				if (companyCertifyFragment == null) {
					companyCertifyFragment = new CompanyCertifyFragment(this);
				}
				showFragment = companyCertifyFragment;
				title = ResUtils.string(R.string.des_company_certified);
				break;
		}
		mTitle.setText(title);
		// The transaction is not added to the back stack, so replacing the container removes
		// whichever form was shown.
		transaction.replace(R.id.store_certification_container, showFragment);
		transaction.commit();
		
	}

	@Override
	public void onClose() {
		// Called by a fragment's commit after all of its checks pass.
		finish();
	}
}
