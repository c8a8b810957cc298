/*
 * Sends a UserVerified to "user/v1/apply_authenticate" through SimpleMode, parses the reply as
 * Base, and reduces it to a message and success flag for
 * ICertificationView.showCertificationResult.
 */
package com.bridatec.seller.certified;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.bean.UserVerified;
import com.bridatec.seller.conf.Constants;

/**
 * 实名认证
 */
public class CertificationPresenter extends BasePresenter<UserVerified, Base>{
	
	private ICertificationView iCertificationView;
	
	public CertificationPresenter(ICertificationView iCertificationView) {
		super(iCertificationView);
		this.iCertificationView=iCertificationView;
	}

	@Override
	public BaseModel<UserVerified, Base> bindModel() {
		return new SimpleMode<UserVerified, Base>("user/v1/apply_authenticate", this);
	}

	@Override
	public Class<Base> transformationClass() {
		return Base.class;
	}

	@Override
	public void onSuccess(Base responseVo) {
		// The defaults cover a null reply as failure with "申请失败"; a SUCCESS code gives success,
		// and any other code passes the server's result text as the message.
		boolean rs=false;
		String msg="申请失败";
		if (responseVo!=null) {
			if (responseVo.getCode()==Constants.HttpCode.SUCCESS) {
				rs=true;
				msg="申请成功";
			}else {
				msg=responseVo.getResult();
			}
		}
		iCertificationView.showCertificationResult(msg,rs);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Any request error reports failure with the default message.
		iCertificationView.showCertificationResult("申请失败", false);
	}

}
