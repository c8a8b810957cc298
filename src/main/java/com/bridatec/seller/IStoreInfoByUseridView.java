/*
 * Receives one of three store-lookup outcomes: open the main page with the store, report a
 * violation, or start creating a new store.
 */
package com.bridatec.seller;

import com.bridatec.seller.base.mvp.BaseView;
import com.bridatec.seller.bean.SellerStore;

public interface IStoreInfoByUseridView extends BaseView {
    public void openMain(SellerStore sellerStore);

    public void storeViolation();

    public void createNewStore(int approveStatus, String approveContext);
}
