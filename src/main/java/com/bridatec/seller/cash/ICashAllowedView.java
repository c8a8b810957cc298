/*
 * Callback for the allowed withdrawal data, which receives null when the request failed.
 */
package com.bridatec.seller.cash;

import com.bridatec.seller.base.mvp.BaseView;

/**
 * 可体现渠道及金额组合
 */
public interface ICashAllowedView extends BaseView {
    void onCashAllowed(WalletCash cash);
}
