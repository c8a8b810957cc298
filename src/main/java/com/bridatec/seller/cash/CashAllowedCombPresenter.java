/*
 * Requests the allowed withdrawal channel and amount combination from the
 * mall/v1/cash_allowed_comb endpoint and hands the result to an ICashAllowedCombView. bindModel
 * pairs that endpoint with this presenter as its callback, and transformationClass names the type
 * the response is read into.
 */
package com.bridatec.seller.cash;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;

/**
 * 可体现渠道及金额组合
 */
public class CashAllowedCombPresenter extends BasePresenter<WalletCashCombination, WalletCashCombination> {
    private ICashAllowedCombView iCashAllowedCombView;

    public CashAllowedCombPresenter(ICashAllowedCombView iCashAllowedCombView) {
        super(iCashAllowedCombView);
        this.iCashAllowedCombView = iCashAllowedCombView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode<WalletCashCombination, WalletCashCombination>("mall/v1/cash_allowed_comb", this);
    }

    @Override
    public Class transformationClass() {
        return WalletCashCombination.class;
    }

    @Override
    public void onSuccess(WalletCashCombination responseVo) {
        iCashAllowedCombView.onComb(responseVo);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failure reaches the view as null, so onComb must cope with a missing combination.
        iCashAllowedCombView.onComb(null);
    }
}
