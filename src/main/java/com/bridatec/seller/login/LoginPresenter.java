/*
 * Sends the login request to user/v1/login and, from the response code, either lets the view
 * continue to the user lookup or shows the server's message.
 */
package com.bridatec.seller.login;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.User;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.conf.Constants;

public class LoginPresenter extends BasePresenter<User, User> {
    private ILoginView loginView;

    public LoginPresenter(ILoginView loginView) {
        super(loginView);
        this.loginView = loginView;
    }

    @Override
    public BaseModel<User, User> bindModel() {
        return new SimpleMode<>("user/v1/login", this);
    }

    @Override
    public void onSuccess(User resposeVo) {
        // A null response is dropped without any message; any other response is cached through
        // UserCache whatever its code.
        if (resposeVo != null) {
            UserCache.savaUserCache(resposeVo);
            String info = null;
            // On SUCCESS the view continues before showResult runs and info stays null, so
            // showResult gets null; otherwise it gets the result text.
            if (Constants.HttpCode.SUCCESS == resposeVo.getCode()) {
                loginView.requestUsetInfo();
            } else {
                info = resposeVo.getResult();
            }
            loginView.showResult(info);
        }
    }

    @Override
    public Class<User> transformationClass() {
        return User.class;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loginView.showResult("请求失败");
    }
}
