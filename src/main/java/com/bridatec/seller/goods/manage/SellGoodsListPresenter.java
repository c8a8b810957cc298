/*
 * Loads a seller's goods list from the seller/v1/storeid_seller_goods endpoint, parses the reply
 * with Gson into SellerGoods objects, and passes them to an ISellGoodsListView together with the
 * state given at construction.
 */
package com.bridatec.seller.goods.manage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.SellerGoods;

import java.lang.reflect.Type;
import java.util.List;

public class SellGoodsListPresenter extends BasePresenter<SellerGoods, String> {
    private ISellGoodsListView iSellGoodsListView;
    /**
     * Passed back unchanged with each list; the presenter reads it for nothing else.
     */
    private int mState;

    public SellGoodsListPresenter(ISellGoodsListView iSellGoodsListView, int state) {
        super(iSellGoodsListView);
        this.iSellGoodsListView = iSellGoodsListView;
        mState = state;
    }

    @Override
    public BaseModel<SellerGoods, String> bindModel() {
        return new SimpleMode<>("seller/v1/storeid_seller_goods", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onSuccess(String vo) {
        // The anonymous TypeToken subclass keeps the List<SellerGoods> element type, which a plain
        // class literal would lose; a null or empty reply makes Gson return null, and that null
        // reaches the view.
        Type type = new TypeToken<List<SellerGoods>>() {
        }.getType();
        List<SellerGoods> goodsList = new Gson().fromJson(vo, type);
        iSellGoodsListView.onGoodsList(mState, goodsList);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }
}
