/*
 * Sends an order id to order/v1/cancel_store_order and reports a yes-or-no outcome to an
 * IBaseView, tagged with this class's simple name.
 */
package com.bridatec.seller.orders;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

public class CancleOrderPresenter extends BasePresenter<StoreOrderform, Base> {
    private IBaseView iBaseView;

    public CancleOrderPresenter(IBaseView iBaseView) {
        super(iBaseView);
        this.iBaseView = iBaseView;
    }

    @Override
    public BaseModel<StoreOrderform, Base> bindModel() {
        return new SimpleMode<>("order/v1/cancel_store_order", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        boolean rs = false;
        // Success needs both a response and a code equal to HttpCode.SUCCESS; a null response
        // counts as failure.
        if (responseVo != null && responseVo.getCode() == Constants.HttpCode.SUCCESS) {
            rs = true;
        }
        // The tag is "CancleOrderPresenter", which lets a view that serves several presenters tell
        // this result apart.
        iBaseView.onResult(this.getClass().getSimpleName(), rs);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iBaseView.onResult(this.getClass().getSimpleName(), false);
    }

}
