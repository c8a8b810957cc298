/*
 * Submits a withdrawal application, sent as a CashOrderformSms to mall/v1/add_cash_orderform_new,
 * and reports the outcome to a plain IBaseView as a message plus a success flag. The reply is read
 * as a Base, and its code decides the flag.
 */
package com.bridatec.seller.cash;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

/**
 * 提现
 */
public class CashApplyPresenter extends BasePresenter<CashOrderformSms, Base> {
    private IBaseView iBaseView;

    public CashApplyPresenter(IBaseView iBaseView) {
        super(iBaseView);
        this.iBaseView = iBaseView;
    }
    @Override
    public BaseModel bindModel() {
        return new SimpleMode<CashOrderformSms, Base>("mall/v1/add_cash_orderform_new", this);
    }
    @Override
    public Class transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        boolean  rs=false;
        String msg="申请成功";
       // Only a non-null reply whose code equals Constants.HttpCode.SUCCESS sets the flag. Any
       // other code swaps in the server's result text as the message.
       if(responseVo!=null){
           if(responseVo.getCode()==Constants.HttpCode.SUCCESS){
               rs=true;
           }else{
               msg=responseVo.getResult();
           }
       }
        iBaseView.onResult(msg, rs);
    }



    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iBaseView.onResult("申请失败", false);
    }
}
