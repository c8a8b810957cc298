package com.bridatec.seller.certified;

import com.bridatec.seller.base.mvp.BaseView;

/**
 * 实名认证界面接口
 */
public interface ICertificationView extends BaseView{
	/**
	 * 实名认证申请结果
	 * @param msg 提示信息
	 * @param rs 是否申请成功
	 */
	public void showCertificationResult(String msg,  boolean rs);
}
