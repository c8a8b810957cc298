/*
 * Sends a store application to seller/v1/apply_store and turns the Base reply into a success or
 * failure callback on the view. Only a reply code of 1 counts as success. Any other code passes
 * the reply's result text to the failure callback, and a transport error passes a fixed message
 * instead.
 */
package com.bridatec.seller.createstore;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.conf.Constants;

public class CreateShopPresenter extends BasePresenter<SellerStore, Base> {

    private ICreateShopView iCreateShopView;

    public CreateShopPresenter(ICreateShopView iView) {
        super(iView);
        iCreateShopView = iView;
    }

    @Override
    public BaseModel<SellerStore, Base> bindModel() {
        return new SimpleMode<SellerStore, Base>(Constants.API.APPLY_STORE, this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // A null reply calls neither view method.
        if (responseVo != null) {
            // A code of 1 calls createNewStoreSuccess. A code of 0 calls createNewStoreFail with
            // getResult().
            if (Constants.HttpCode.SUCCESS == responseVo.getCode()) {
                iCreateShopView.createNewStoreSuccess();
            } else {
                iCreateShopView.createNewStoreFail(responseVo.getResult());
            }
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Connection errors use the same failure callback as a rejected reply, so the view handles
        // both in one place.
        iCreateShopView.createNewStoreFail("连接失败");
    }
}
