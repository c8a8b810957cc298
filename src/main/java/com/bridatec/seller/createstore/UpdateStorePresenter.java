/*
 * Sends a SellerStore to the "seller/v1/update_store" endpoint through SimpleMode and reads the
 * reply as Base. Both success and error go to the view's onResult with this class's simple name as
 * the tag.
 */
package com.bridatec.seller.createstore;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.conf.Constants;

public class UpdateStorePresenter extends BasePresenter<SellerStore, Base> {

    /**
     * Kept here because onResult is declared on IBaseView.
     */
    private IBaseView iBaseView;

    public UpdateStorePresenter(IBaseView baseView) {
        super(baseView);
        this.iBaseView = baseView;
    }

    @Override
    public BaseModel<SellerStore, Base> bindModel() {
        return new SimpleMode<>("seller/v1/update_store", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        boolean rs = false;
        // Only a non-null reply whose code equals Constants.HttpCode.SUCCESS counts as success;
        // any other code reports false.
        if (responseVo != null && responseVo.getCode() == Constants.HttpCode.SUCCESS) {
            rs = true;
        }
        iBaseView.onResult(UpdateStorePresenter.class.getSimpleName(), rs);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iBaseView.onResult(UpdateStorePresenter.class.getSimpleName(), false);
    }

}
