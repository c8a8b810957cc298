/*
 * Callback that gives a view an SMS send's success flag and message.
 */
package com.bridatec.seller.sms;

import com.bridatec.seller.base.mvp.BaseView;

public interface ISmsCodeView extends BaseView{
    void onSmsCode(boolean result, String message);
}
