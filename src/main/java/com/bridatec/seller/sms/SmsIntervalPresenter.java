/*
 * Queries user/v1/sms_interval through a SimpleMode built from that endpoint and this presenter,
 * with a String request and a Base reply. The result text of a SUCCESS reply is parsed as a long
 * and passed to onSmsIntervalResult. Other codes, and request errors, go to onSmsIntervalFail.
 */
package com.bridatec.seller.sms;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.conf.Constants;

public class SmsIntervalPresenter extends BasePresenter<String,Base>{
    private ISmsIntervalView iSmsIntervalView;

    public SmsIntervalPresenter(ISmsIntervalView _iSmsIntervalView) {
        super(_iSmsIntervalView);
        this.iSmsIntervalView = _iSmsIntervalView;
    }

    @Override
    public BaseModel<String, Base> bindModel() {
        return new SimpleMode<String, Base>("user/v1/sms_interval", this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // A null reply produces no view callback.
        if (responseVo != null) {
            if (Constants.HttpCode.SUCCESS == responseVo.getCode()) {
                // The result must be a plain decimal integer: "60" gives 60, but "60s" makes
                // Long.parseLong throw NumberFormatException.
                iSmsIntervalView.onSmsIntervalResult(Long.parseLong(responseVo.getResult()));
            } else {
                iSmsIntervalView.onSmsIntervalFail(responseVo.getResult());
            }
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iSmsIntervalView.onSmsIntervalFail("发送失败");
    }
}
