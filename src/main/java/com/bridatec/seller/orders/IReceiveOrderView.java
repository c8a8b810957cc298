/*
 * Outcome callbacks for the accept-order request: success, or failure with a message.
 */
package com.bridatec.seller.orders;

import com.bridatec.seller.base.mvp.BaseView;

public interface IReceiveOrderView extends BaseView {
    void onReceiveOrder();
    void onReceiveOrderErr(String msg);
}
