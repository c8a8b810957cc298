/*
 * Sends PayData to the store renewal endpoint and reads the reply as Base. A reply with code 1
 * passes its result string to IOrderPayView.showOrderPayResult. A null reply, any other code, or
 * an error produces no view callback at all, so the view hears nothing in those cases.
 */
package com.bridatec.seller.store.managemet.pay;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.store.managemet.PayData;

/**
 * 支付presenter
 */
public class OrderPayPresenter extends BasePresenter<PayData, Base> {
    private IOrderPayView iOrderPayView;

    public OrderPayPresenter(IOrderPayView iOrderPayView) {
        super(iOrderPayView);
        this.iOrderPayView = iOrderPayView;
    }

    @Override
    public BaseModel<PayData, Base> bindModel() {
        return new SimpleMode<>("seller/v1/store_renewal", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // The null check runs before getCode(); for example, a code of 0 or 2 is dropped without a
        // call to the view.
        if (responseVo != null && 1 == responseVo.getCode()) {
            iOrderPayView.showOrderPayResult(responseVo.getResult());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
