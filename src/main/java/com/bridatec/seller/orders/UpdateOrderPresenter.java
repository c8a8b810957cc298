/*
 * Posts a StoreOrderform to the order/v1/update_store_order path and reports a single true or
 * false to an IBaseView. Both onSuccess and onError report through onResult, keyed by this class's
 * simple name, so each reply or failure yields exactly one callback.
 */
package com.bridatec.seller.orders;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

public class UpdateOrderPresenter extends BasePresenter<StoreOrderform, Base> {
    private IBaseView iBaseView;

    public UpdateOrderPresenter(IBaseView iBaseView) {
        super(iBaseView);
        this.iBaseView = iBaseView;
    }

    @Override
    public BaseModel<StoreOrderform, Base> bindModel() {
        return new SimpleMode<>("order/v1/update_store_order", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // Stays false for a null reply or for any code other than Constants.HttpCode.SUCCESS.
        boolean rs=false;
        if (responseVo!=null){
            if (responseVo.getCode().intValue() == Constants.HttpCode.SUCCESS){
                rs = true;
            }
        }
        // The key passed is "UpdateOrderPresenter", the simple name of this class.
        iBaseView.onResult(getClass().getSimpleName(),rs);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iBaseView.onResult(getClass().getSimpleName(),false);
    }
}
