/*
 * Looks up a store class by id and passes its name to an IStoreClassView. The body posted to the
 * seller_store_class endpoint is a String, and replies are parsed into SellerStoreClass. A null
 * reply or an error both send a fixed failure label to the view, so the view receives exactly one
 * name per request.
 */
package com.bridatec.seller.store.managemet;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.SellerStoreClass;

/***
 * 店铺信息中心 主营产品名字
 */
public class StoreClassByIdPresenter extends BasePresenter<String, SellerStoreClass> {
    private IStoreClassView iStoreClassView;

    public StoreClassByIdPresenter(IStoreClassView iStoreClassView) {
        super(iStoreClassView);
        this.iStoreClassView = iStoreClassView;
    }

    @Override
    public BaseModel<String, SellerStoreClass> bindModel() {
        return new SimpleMode<>("seller/v1/seller_store_class", this);
    }

    @Override
    public Class<SellerStoreClass> transformationClass() {
        return SellerStoreClass.class;
    }

    @Override
    public void onSuccess(SellerStoreClass responseVo) {
        // Starts as the failure label so that a null reply still gives the view text; a non-null
        // reply replaces it with getName(), which is passed on as-is even if it is null.
        String className = "查询失败";
        if (responseVo != null) {
            className = responseVo.getName();
        }
        iStoreClassView.onStoreCalssName(className);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors produce the same label as a null reply, so the view cannot tell the two cases
        // apart.
        iStoreClassView.onStoreCalssName("查询失败");
    }
}
