/*
 * Callback that receives one goods class loaded by QueryGoodsClassByIdPresenter.
 */
package com.bridatec.seller.categroy;

import com.bridatec.seller.base.mvp.BaseView;

public interface IQueryGoodsClassByIdView extends BaseView {

	void onGoodsClass(SellerGoodsClass goodsClass);
}
