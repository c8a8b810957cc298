/*
 * Delivers an order list together with the order state it was requested for.
 */
package com.bridatec.seller.orders;

import com.bridatec.seller.base.mvp.BaseView;

import java.util.List;

public interface IStroeOrderListView extends BaseView {
    void onStoreOrderList(int states, List<StoreOrderform> storeOrderForm);
}
