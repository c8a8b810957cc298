/*
 * Sends a class id as a string to the "seller/v1/del_seller_goods_class" endpoint and reports one
 * boolean through onResult, tagged with this class's simple name. True needs a non-null Base whose
 * code equals Constants.HttpCode.SUCCESS; a null reply, any other code or an error all give false.
 */
package com.bridatec.seller.categroy;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

/**
 * 删除商品分类P
 */
public class DeleteGoodsClassPresenter extends BasePresenter<String, Base> {

	private IBaseView iBaseView;

	public DeleteGoodsClassPresenter(IBaseView iBaseView) {
		super(iBaseView);
		this.iBaseView = iBaseView;
	}

	@Override
	public BaseModel<String, Base> bindModel() {
		return new SimpleMode<String, Base>("seller/v1/del_seller_goods_class", this);
	}

	@Override
	public Class<Base> transformationClass() {
		return Base.class;
	}

	@Override
	public void onSuccess(Base responseVo) {
		boolean rs = false;
		if (responseVo != null && responseVo.getCode() == Constants.HttpCode.SUCCESS) {
			rs = true;
		}
		iBaseView.onResult(DeleteGoodsClassPresenter.class.getSimpleName(), rs);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		iBaseView.onResult(DeleteGoodsClassPresenter.class.getSimpleName(), false);
	}
}
