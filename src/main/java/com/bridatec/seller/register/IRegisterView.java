/*
 * Callbacks the register presenter uses to report a message and close the screen.
 */
package com.bridatec.seller.register;

import com.bridatec.seller.base.mvp.BaseView;

public interface IRegisterView extends BaseView {

    void showResult(String msg);

    void openNewWindow();
}
