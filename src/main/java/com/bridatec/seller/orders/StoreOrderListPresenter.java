/*
 * Fetches the store's order list for one order state and hands it to an IStroeOrderListView. The
 * reply is taken as a raw String, turned into a list of StoreOrderform with Gson, and passed back
 * together with the state given at construction.
 */
package com.bridatec.seller.orders;

import com.google.gson.reflect.TypeToken;
import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class StoreOrderListPresenter extends BasePresenter<StoreOrderform, String> {
    private IStroeOrderListView iStroeOrderListView;
    /**
     * Set once in the constructor and echoed back with every list, so the receiver can tell which
     * state the list belongs to.
     */
    private int orderState;

    public StoreOrderListPresenter(int orderState, IStroeOrderListView iStroeOrderListView) {
        super(iStroeOrderListView);
        this.orderState = orderState;
        this.iStroeOrderListView = iStroeOrderListView;
    }

    @Override
    public BaseModel<StoreOrderform, String> bindModel() {
        return new SimpleMode<>("order/v1/store_order_list", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onSuccess(String responseVo) {
        // An anonymous TypeToken subclass keeps the generic List<StoreOrderform> type, which a
        // plain class literal would lose to erasure.
        Type type = new TypeToken<List<StoreOrderform>>() {
        }.getType();
        List<StoreOrderform> list = GsonUtils.jsonToList(responseVo, type);
        iStroeOrderListView.onStoreOrderList(orderState, list);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }
}
