/*
 * Callbacks LoginPresenter uses to show a message or continue after login.
 */
package com.bridatec.seller.login;

import com.bridatec.seller.base.mvp.BaseView;

public interface ILoginView extends BaseView {
    void showResult(String info);

    void requestUsetInfo();
}
