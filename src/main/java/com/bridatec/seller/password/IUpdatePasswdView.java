/*
 * Callback for a password update: a success flag and a message.
 */
package com.bridatec.seller.password;

import com.bridatec.seller.base.mvp.BaseView;

public interface IUpdatePasswdView extends BaseView {
    void onResult(boolean result,String msg);
}
