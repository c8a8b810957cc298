/*
 * Fetches the signed-in user from user/v1/user and passes on only merchant accounts. A user whose
 * type is 2 is cached in UserCache and its id is sent to onUserId. Any other type, a null response
 * or a request error reaches onUserError with a message.
 */
package com.bridatec.seller;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.User;
import com.bridatec.seller.cache.UserCache;

public class UserInfoPresenter extends BasePresenter<String, User> {

    private IUserInfoView iUserInfoView;

    public UserInfoPresenter(IUserInfoView iUserInfoView) {
        super(iUserInfoView);
        this.iUserInfoView = iUserInfoView;
    }

    @Override
    public BaseModel<String, User> bindModel() {
        return new SimpleMode<>("user/v1/user", this);
    }

    @Override
    public void onSuccess(User responseVo) {
        if (responseVo != null) {
            if (responseVo.getUserType().intValue() != 2) {
                iUserInfoView.onUserError("请使用商家帐号登录");
            } else {
                UserCache.savaUserCache(responseVo);
                iUserInfoView.onUserId(responseVo.getId());
            }
        } else {
            iUserInfoView.onUserError("用户信息获取失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iUserInfoView.onUserError("用户信息获取失败");
    }

    @Override
    public Class<User> transformationClass() {
        return User.class;
    }
}
