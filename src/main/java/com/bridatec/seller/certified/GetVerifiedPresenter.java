/*
 * Fetches the user's verification record from "user/v1/user_verified", parsed as UserVerified, and
 * hands it to IVerifiedView.onVerified.
 */
package com.bridatec.seller.certified;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.UserVerified;

/**
 * 读取认证情况
 */
public class GetVerifiedPresenter extends BasePresenter<String, UserVerified>{
	private IVerifiedView iVerifiedView;
	public GetVerifiedPresenter(IVerifiedView iVerifiedView) {
		super(iVerifiedView);
		this.iVerifiedView=iVerifiedView;
	}

	@Override
	public BaseModel<String, UserVerified> bindModel() {
		return new SimpleMode<String, UserVerified>("user/v1/user_verified", this);
	}

	@Override
	public Class<UserVerified> transformationClass() {
		return UserVerified.class;
	}

	@Override
	public void onSuccess(UserVerified responseVo) {
		iVerifiedView.onVerified(responseVo);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Errors are reported as null, so onVerified has to treat null as no record available.
		iVerifiedView.onVerified(null);
	}

}
