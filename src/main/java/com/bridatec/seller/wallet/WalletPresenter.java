/*
 * Binds the wallet store endpoint path to a SimpleMode model, names WalletStore as the result
 * type, and relays outcomes to an IWalletView through its one onWalletData method: the WalletStore
 * on success, or null on any error, which the view must check for.
 */
package com.bridatec.seller.wallet;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;

public class WalletPresenter extends BasePresenter<String, WalletStore> {

    private IWalletView iWalletView;

    public WalletPresenter(IWalletView view) {
        super(view);
        iWalletView = view;
    }

    @Override
    public BaseModel<String, WalletStore> bindModel() {
        return new SimpleMode<>("mall/v1/wallet_store", this);
    }

    @Override
    public Class<WalletStore> transformationClass() {
        return WalletStore.class;
    }

    @Override
    public void onSuccess(WalletStore responseVo) {
        iWalletView.onWalletData(responseVo);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iWalletView.onWalletData(null);
    }
}
