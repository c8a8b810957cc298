/*
 * Receives the fetched verification record, or null when the request failed.
 */
package com.bridatec.seller.certified;

import com.bridatec.seller.base.mvp.BaseView;
import com.bridatec.seller.bean.UserVerified;

public interface IVerifiedView extends BaseView{
	// 领取认证信息
	public void onVerified(UserVerified vo);
}
