/*
 * Posts a SellerGoods to the update endpoint and reduces the reply to one boolean for the view.
 * The boolean is true only for a non-null reply whose code equals the success code.
 */
package com.bridatec.seller.goods;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.conf.Constants;

public class UpdateGoodsPresenter extends BasePresenter<SellerGoods, Base> {


    private IBaseView iBaseView;

    public UpdateGoodsPresenter(IBaseView iBaseView) {
        super(iBaseView);
        this.iBaseView = iBaseView;
    }

    @Override
    public BaseModel<SellerGoods, Base> bindModel() {
        return new SimpleMode<>("seller/v1/update_seller_goods", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        boolean rs = false;
        if (responseVo != null&&responseVo.getCode()==Constants.HttpCode.SUCCESS) {
            rs = true;
        }
        // The tag is empty, unlike the class-name tags the goods-manage presenters send, so a
        // shared view can't match this result by tag.
        iBaseView.onResult("", rs);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // An error sends the same empty tag and false, so the view can't tell a network failure
        // from a rejected update.
        iBaseView.onResult("", false);

    }
}
