/*
 * The view callback that receives the store renewal payment result string.
 */
package com.bridatec.seller.store.managemet.pay;

import com.bridatec.seller.base.mvp.BaseView;

/***
 * 充值
 */
public interface IOrderPayView extends BaseView {

    void showOrderPayResult(String result);
}
