/*
 * Requests a password-recovery SMS code for the SmsCode's user from user/v1/send_foreget_sms_code
 * and reports to an ISmsCodeView through onSmsCode. A success code gives true with an empty
 * message. Any other code gives false with the reply's result text, and a request error gives
 * false with a fixed failure text.
 */
package com.bridatec.seller.password;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.sms.ISmsCodeView;
import com.bridatec.seller.sms.SmsCode;

public class FrogetPasswordPresenter extends BasePresenter<SmsCode, Base> {
    private ISmsCodeView iSmsCodeView;


    public FrogetPasswordPresenter(ISmsCodeView iSmsCodeView) {
        super(iSmsCodeView);
        this.iSmsCodeView = iSmsCodeView;
    }

    @Override
    public BaseModel<SmsCode, Base> bindModel() {
        return new SimpleMode<>("user/v1/send_foreget_sms_code", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // A null reply reaches onSmsCode neither way, so the caller starts no countdown and shows
        // nothing.
        if (responseVo != null) {
            // Unboxes getCode() to compare it with the int constant.
            if (Constants.HttpCode.SUCCESS == responseVo.getCode()) {
                iSmsCodeView.onSmsCode(true, "");
            } else {
                iSmsCodeView.onSmsCode(false,  responseVo.getResult());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iSmsCodeView.onSmsCode(false, "发送失败");
    }
}
