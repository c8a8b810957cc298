/*
 * Callbacks for an SMS interval lookup: a parsed time, or a failure message.
 */
package com.bridatec.seller.sms;

import com.bridatec.seller.base.mvp.BaseView;

public interface ISmsIntervalView extends BaseView{
    void onSmsIntervalResult(long time);
    void onSmsIntervalFail(String message);
}
