/*
 * Sends a new goods class to the "seller/v1/add_seller_goods_class" endpoint and reports the
 * outcome to the view as a single boolean through onResult. The result is tagged with this class's
 * simple name so a view driving several presenters can tell the replies apart. True needs a
 * non-null Base whose code equals Constants.HttpCode.SUCCESS; a null reply, any other code or an
 * error all give false.
 */
package com.bridatec.seller.categroy;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

/**
 * 添加商品分类P
 */
public class AddGoodsClassPresenter extends BasePresenter<SellerGoodsClass, Base> {

	private IBaseView iBaseView;

	public AddGoodsClassPresenter(IBaseView iBaseView) {
		super(iBaseView);
		this.iBaseView = iBaseView;
	}

	@Override
	public BaseModel<SellerGoodsClass, Base> bindModel() {
		return new SimpleMode<SellerGoodsClass, Base>("seller/v1/add_seller_goods_class", this);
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
		iBaseView.onResult(AddGoodsClassPresenter.class.getSimpleName(), rs);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		iBaseView.onResult(AddGoodsClassPresenter.class.getSimpleName(), false);
	}

}
