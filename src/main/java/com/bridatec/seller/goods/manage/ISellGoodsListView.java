/*
 * Receives a loaded goods list together with the shelf state it was requested for.
 */
package com.bridatec.seller.goods.manage;

import com.bridatec.seller.base.mvp.BaseView;
import com.bridatec.seller.bean.SellerGoods;

import java.util.List;

public interface ISellGoodsListView extends BaseView {
    void onGoodsList(int state,List<SellerGoods> goodsList);
}
