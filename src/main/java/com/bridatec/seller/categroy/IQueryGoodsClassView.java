/*
 * Callback through which QueryGoodsClassPresenter delivers a store's goods class list, which may
 * be null.
 */
package com.bridatec.seller.categroy;

import com.bridatec.seller.base.mvp.BaseView;

import java.util.List;

/**
 * 商品分类
 */
public interface IQueryGoodsClassView extends BaseView {

	void onQueryGoodsClassResult(List<SellerGoodsClass> classes);
}
