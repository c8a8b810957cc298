/*
 * Fetches a single goods class from the "seller/v1/seller_goods_class" endpoint, parses the reply
 * straight into SellerGoodsClass and passes it to the view's onGoodsClass.
 */
package com.bridatec.seller.categroy;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;

public class QueryGoodsClassByIdPresenter extends BasePresenter<String, SellerGoodsClass> {

	private IQueryGoodsClassByIdView iQueryGoodsClassByIdView;

	public QueryGoodsClassByIdPresenter(IQueryGoodsClassByIdView iQueryGoodsClassByIdView) {
		super(iQueryGoodsClassByIdView);
		this.iQueryGoodsClassByIdView = iQueryGoodsClassByIdView;
	}

	@Override
	public BaseModel<String, SellerGoodsClass> bindModel() {
		return new SimpleMode<String, SellerGoodsClass>("seller/v1/seller_goods_class", this);
	}

	@Override
	public Class<SellerGoodsClass> transformationClass() {
		return SellerGoodsClass.class;
	}

	@Override
	public void onSuccess(SellerGoodsClass responseVo) {
		// A null reply is not forwarded, so the view is only called with a real class.
		if (responseVo != null) {
			iQueryGoodsClassByIdView.onGoodsClass(responseVo);
		}
	}

	/**
	 * Errors are dropped, so on failure the view receives no callback at all.
	 */
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}
}
