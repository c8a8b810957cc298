/*
 * Requests the store category list from seller/v1/seller_store_class_list, sending a
 * SellerStoreClass as the query. It takes the body back as a raw String, parses it into a list of
 * SellerStoreClass, and passes the list to the view. On failure it shows a toast and leaves the
 * view unchanged.
 */
package com.bridatec.seller.createstore;

import com.google.gson.reflect.TypeToken;
import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.SellerStoreClass;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.utils.GsonUtils;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.utils.UIUtils;

import java.util.List;

public class ChooseCategoryPresenter extends BasePresenter<SellerStoreClass, String> {
    private IChooseCategoryView iChooseCategoryView;

    public ChooseCategoryPresenter(IChooseCategoryView iView) {
        super(iView);
        this.iChooseCategoryView = iView;
    }

    @Override
    public BaseModel<SellerStoreClass, String> bindModel() {
        return new SimpleMode<SellerStoreClass, String>(Constants.API.SELLER_STORE_CLASS_LIST, this);
    }

    @Override
    public void onSuccess(String responseVo) {
        // The anonymous TypeToken subclass keeps the full List<SellerStoreClass> type for Gson. A
        // plain List.class would lose the element type.
        List<SellerStoreClass> categories = GsonUtils.jsonToList(responseVo, new TypeToken<List<SellerStoreClass>>() {
        }.getType());
        iChooseCategoryView.refreshList(categories);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Nothing reaches the view here, so the list keeps whatever rows it already had, which is
        // none on the first load.
        ShowToast.show(UIUtils.getContext(), "类目加载失败");
    }

    @Override
    public Class<String> transformationClass() {
        // String.class matches the String response type, so the body arrives unparsed and
        // onSuccess parses it itself.
        return String.class;
    }
}
