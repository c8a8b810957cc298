/*
 * Asks user/v1/send_sms_code to send an SMS code, using a SimpleMode built from that endpoint and
 * this presenter, and reads the reply as Base. A SUCCESS code reports onSmsCode(true, ""). Any
 * other code reports false with the server's result text, and a request error reports false with a
 * fixed message. A null reply reports nothing.
 */
package com.bridatec.seller.sms;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

public class SmsPresenter extends BasePresenter<SmsCode,Base> {
    private ISmsCodeView iSmsCodeView;

    public SmsPresenter(ISmsCodeView _iSmsCodeView) {
        super(_iSmsCodeView);
        this.iSmsCodeView = _iSmsCodeView;
    }

    @Override
    public BaseModel<SmsCode, Base> bindModel() {
        return new SimpleMode<SmsCode, Base>("user/v1/send_sms_code", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        if (responseVo != null) {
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
