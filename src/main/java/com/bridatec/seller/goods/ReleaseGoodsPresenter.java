/*
 * Sends a SellerGoods to the add-goods endpoint through SimpleMode and hands the parsed Base reply
 * to the view. A non-null reply always shows its result text through onReleaseResult. The view is
 * closed only when the reply code equals the success code. A request error shows a fixed failure
 * message and does not close the view.
 */
package com.bridatec.seller.goods;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.conf.Constants;

public class ReleaseGoodsPresenter extends BasePresenter<SellerGoods, Base> {


    private IReleaseGoodsView iReleaseGoodsView;

    public ReleaseGoodsPresenter(IReleaseGoodsView iReleaseGoodsView) {
        super(iReleaseGoodsView);
        this.iReleaseGoodsView = iReleaseGoodsView;
    }

    @Override
    public BaseModel<SellerGoods, Base> bindModel() {
        return new SimpleMode<>("seller/v1/add_seller_goods", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // A null reply triggers no callback at all, so the view gets neither a message nor a
        // close.
        if (responseVo != null) {
            iReleaseGoodsView.onReleaseResult(responseVo.getResult());
            if(responseVo.getCode() == Constants.HttpCode.SUCCESS){
                iReleaseGoodsView.onClose();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iReleaseGoodsView.onReleaseResult("上传失败");
    }
}
