package com.bridatec.seller.goods;

import com.bridatec.seller.base.mvp.BaseView;

/**
 * The add screen handles onClose by clearing cached files, returning result AddGoods and finishing.
 */
public interface IReleaseGoodsView extends BaseView {

    void onReleaseResult(String msg);

    void onClose();
}
