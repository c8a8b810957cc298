/*
 * Submits a UserSms (user name, signed password, SMS code) to user/v1/update_password_new and
 * reports to an IUpdatePasswdView. Each path ends in exactly one onResult call. A success code
 * gives true with the reply's text, and other codes give false with the reply's text. A null reply
 * or a request error gives false with a fixed failure text.
 */
package com.bridatec.seller.password;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.Base;
import com.bridatec.seller.bean.UserSms;
import com.bridatec.seller.conf.Constants;

public class UpdatePasswdPresenter extends BasePresenter<UserSms, Base> {

    private IUpdatePasswdView iUpdatePasswdView;
    public UpdatePasswdPresenter(IUpdatePasswdView iUpdatePasswdView) {
        super(iUpdatePasswdView);
        this.iUpdatePasswdView = iUpdatePasswdView;
    }

    @Override
    public BaseModel<UserSms, Base> bindModel() {
        return new SimpleMode<>("user/v1/update_password_new",this);
    }

    @Override
    public Class<Base> transformationClass() {
        return Base.class;
    }

    @Override
    public void onSuccess(Base responseVo) {
        // The null test comes first, so getCode() is never read on a null reply.
        if (responseVo!=null&&responseVo.getCode().intValue() == Constants.HttpCode.SUCCESS){
            iUpdatePasswdView.onResult(true,responseVo.getResult());
        }else {
            iUpdatePasswdView.onResult(false,responseVo != null ? responseVo.getResult() : "修改失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iUpdatePasswdView.onResult(false,"修改失败");
    }
}
