/*
 * Requests the allowed withdrawal data from the mall/v1/cash_allowed endpoint, reads it as a
 * WalletCash and passes it to an ICashAllowedView. bindModel supplies that endpoint with this
 * presenter as its callback.
 */
package com.bridatec.seller.cash;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;

/**
 * 可体现渠道及金额组合
 */
public class CashAllowedPresenter extends BasePresenter<WalletCash, WalletCash> {
    private ICashAllowedView iCashAllowedView;

    public CashAllowedPresenter(ICashAllowedView iCashAllowedView) {
        super(iCashAllowedView);
        this.iCashAllowedView = iCashAllowedView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode<WalletCash, WalletCash>("mall/v1/cash_allowed", this);
    }

    @Override
    public Class transformationClass() {
        return WalletCash.class;
    }

    @Override
    public void onSuccess(WalletCash responseVo) {
        iCashAllowedView.onCashAllowed(responseVo);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors are reported as a null WalletCash rather than through a separate callback.
        iCashAllowedView.onCashAllowed(null);
    }
}
