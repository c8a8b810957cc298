/*
 * Sends a good's id as a string body to the delete endpoint and reports success to the view as a
 * boolean. The tag is this class's simple name. EditGoodsFragment.onResult compares it with
 * DeleteGoodsPresenter.class.getSimpleName() to pick the delete prompt.
 */
package com.bridatec.seller.goods.manage;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

public class DeleteGoodsPresenter extends BasePresenter<String, Base> {
    private IBaseView iBaseView;

    public DeleteGoodsPresenter(IBaseView iBaseView) {
        super(iBaseView);
        this.iBaseView = iBaseView;
    }

    @Override
    public BaseModel<String, Base> bindModel() {
        return new SimpleMode<>("seller/v1/del_seller_goods",this);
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
        // True only for a non-null reply with the success code. The error path below sends false
        // with the same tag.
        iBaseView.onResult(getClass().getSimpleName(),rs);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        iBaseView.onResult(getClass().getSimpleName(),false);
    }
}
