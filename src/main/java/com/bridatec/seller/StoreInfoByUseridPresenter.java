/*
 * Loads the current user's store from seller/v1/userid_store and routes the view to one outcome.
 * Each non-null result is first cached in StoreCache. The checks then run in order: no store id,
 * no approval status, or status 2 leads to store creation; a set violation flag leads to the
 * violation screen; any other result opens the main page.
 */
package com.bridatec.seller;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.utils.UIUtils;

public class StoreInfoByUseridPresenter extends BasePresenter<String, SellerStore> {

    private IStoreInfoByUseridView iStoreInfoByUseridView;

    public StoreInfoByUseridPresenter(IStoreInfoByUseridView iStoreInfoByUseridView) {
        super(iStoreInfoByUseridView);
        this.iStoreInfoByUseridView = iStoreInfoByUseridView;
    }

    @Override
    public BaseModel<String, SellerStore> bindModel() {
        return new SimpleMode<>("seller/v1/userid_store", this);
    }

    @Override
    public void onSuccess(SellerStore resposeVo) {
        // A null response does nothing, so the view gets no callback.
        if (resposeVo != null) {
            StoreCache.saveStoreInfo(resposeVo);
            Integer approveStatus = resposeVo.getApproveStatus();
            // 创建新的商户
            if (resposeVo.getId() == null || approveStatus == null || approveStatus == 2) {
                // A missing status is passed on as -1.
                iStoreInfoByUseridView.createNewStore(approveStatus == null ? -1 : approveStatus, resposeVo.getApproveContext());
                return;
            }

            if (resposeVo.getIsViolation() != null && resposeVo.getIsViolation()) {
                iStoreInfoByUseridView.storeViolation();
                return;
            }

            iStoreInfoByUseridView.openMain(resposeVo);

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request only shows a toast, and no view method is called.
        ShowToast.show(UIUtils.getContext(), "店铺信息获取失败");
    }

    @Override
    public Class<SellerStore> transformationClass() {
        return SellerStore.class;
    }
}
