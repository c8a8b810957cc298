/*
 * Asks the user/v1/send_cash_sms_code endpoint to send an SMS code and reports the outcome to an
 * ISmsCodeView. bindModel builds a SimpleMode from that endpoint and this presenter, and
 * transformationClass gives Base as the reply type. onSuccess and onError turn the reply or the
 * failure into an onSmsCode call with a success flag and a message.
 */
package com.bridatec.seller.sms;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

public class CashSmsPresenter extends BasePresenter<SmsCode,Base> {
    private ISmsCodeView iSmsCodeView;

    public CashSmsPresenter(ISmsCodeView _iSmsCodeView) {
        super(_iSmsCodeView);
        this.iSmsCodeView = _iSmsCodeView;
    }

    @Override
    public BaseModel<SmsCode, Base> bindModel() {
        return new SimpleMode<SmsCode, Base>("user/v1/send_cash_sms_code", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // A null reply causes no view callback, so the view hears nothing in that case.
        if (responseVo != null) {
            // Only the SUCCESS code counts as sent; any other code passes the server's result text
            // on as the failure message.
            if (Constants.HttpCode.SUCCESS == responseVo.getCode()) {
                iSmsCodeView.onSmsCode(true,"");
            } else {
                iSmsCodeView.onSmsCode(false,responseVo.getResult());
            }
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iSmsCodeView.onSmsCode(false, "发送失败");
    }
}
