/*
 * Callback for the withdrawal combination result, where a null argument signals failure.
 */
package com.bridatec.seller.cash;

import com.bridatec.seller.base.mvp.BaseView;

/**
 * 可体现渠道及金额组合
 */
public interface ICashAllowedCombView extends BaseView {
    void onComb(WalletCashCombination combination);
}
