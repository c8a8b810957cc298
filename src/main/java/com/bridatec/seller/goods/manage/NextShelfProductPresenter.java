/*
 * Sends a whole SellerGoods to the update endpoint. The caller sets the display flag first, so the
 * same request either takes a good off sale or puts it on sale. Success means a non-null reply
 * with the success code. It is reported under this class's simple name, which
 * EditGoodsFragment.onResult uses to choose the shelf prompt and move the good.
 */
package com.bridatec.seller.goods.manage;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.conf.Constants;

public class NextShelfProductPresenter extends BasePresenter<SellerGoods, Base> {
    private IBaseView iBaseView;

    public NextShelfProductPresenter(IBaseView iBaseView) {
        super(iBaseView);
        this.iBaseView = iBaseView;
    }

    @Override
    public BaseModel<SellerGoods, Base> bindModel() {
        return new SimpleMode<>("seller/v1/update_seller_goods",this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        boolean rs = false;
        if (responseVo != null&&responseVo.getCode()==Constants.HttpCode.SUCCESS){
            rs = true;
        }
        iBaseView.onResult(getClass().getSimpleName(),rs);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        iBaseView.onResult(getClass().getSimpleName(),false);
    }
}
