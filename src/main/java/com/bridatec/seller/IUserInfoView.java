/*
 * Receives the result of the user lookup: the id of a merchant account, or an error text to show.
 */
package com.bridatec.seller;

import com.bridatec.seller.base.mvp.BaseView;

public interface IUserInfoView extends BaseView {
    /**
     * 用户Id
     *
     * @param userId
     */
    public void onUserId(long userId);

    /**
     * 错误信息
     */
    public void onUserError(String errorInfo);
}
