/*
 * Sends a receive-order request to the order/v1/receive_store_order path and reports the outcome
 * to an IReceiveOrderView. The reply is typed as Base. A success code triggers onReceiveOrder, and
 * any other code passes the reply's result text to onReceiveOrderErr.
 */
package com.bridatec.seller.orders;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

public class ReceiveOrderPresenter extends BasePresenter<String, Base> {
    private IReceiveOrderView iReceiveOrderView;

    public ReceiveOrderPresenter(IReceiveOrderView iReceiveOrderView) {
        super(iReceiveOrderView);
        this.iReceiveOrderView = iReceiveOrderView;
    }

    @Override
    public BaseModel<String, Base> bindModel() {
        return new SimpleMode<>("order/v1/receive_store_order", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // A null reply reaches neither view method, so the view gets no callback in that case.
        if (responseVo!=null){
            if (responseVo.getCode().intValue()==Constants.HttpCode.SUCCESS){//成功
                iReceiveOrderView.onReceiveOrder();
            }else {
                iReceiveOrderView.onReceiveOrderErr(responseVo.getResult());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }
}
