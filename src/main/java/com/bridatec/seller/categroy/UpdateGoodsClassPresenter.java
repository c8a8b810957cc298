/*
 * Sends an edited goods class to the "seller/v1/update_seller_goods_class" endpoint and reports
 * one boolean through onResult, tagged with this class's simple name. True needs a non-null Base
 * whose code equals Constants.HttpCode.SUCCESS; a null reply, any other code or an error all give
 * false.
 */
package com.bridatec.seller.categroy;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

/**
 * 修改商品分类P
 */
public class UpdateGoodsClassPresenter extends BasePresenter<SellerGoodsClass, Base> {

	private IBaseView iBaseView;

	public UpdateGoodsClassPresenter(IBaseView iBaseView) {
		super(iBaseView);
		this.iBaseView = iBaseView;
	}

	@Override
	public BaseModel<SellerGoodsClass, Base> bindModel() {
		return new SimpleMode<SellerGoodsClass, Base>("seller/v1/update_seller_goods_class", this);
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
		// CategoryEditActivity compares this tag to choose the modify success or failure message.
		iBaseView.onResult(UpdateGoodsClassPresenter.class.getSimpleName(), rs);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		iBaseView.onResult(UpdateGoodsClassPresenter.class.getSimpleName(), false);
	}

}
