/*
 * Screen told whether creating a store succeeded or failed.
 */
package com.bridatec.seller.createstore;

import com.bridatec.seller.base.mvp.BaseView;

public interface ICreateShopView extends BaseView {

    void createNewStoreSuccess();

    void createNewStoreFail(String description);
}
