/*
 * Contract through which a view receives loaded store wallet data.
 */
package com.bridatec.seller.wallet;

import com.bridatec.seller.base.mvp.BaseView;

public interface IWalletView extends BaseView {
    void onWalletData(WalletStore walletStore);
}
