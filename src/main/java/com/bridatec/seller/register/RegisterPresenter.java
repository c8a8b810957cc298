/*
 * Sends a registration request to the user/v1/register endpoint and turns the reply into a message
 * and, on success, a closed screen.
 */
package com.bridatec.seller.register;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.UserSms;
import com.bridatec.seller.conf.Constants;

public class RegisterPresenter extends BasePresenter<UserSms,UserSms> {

    private IRegisterView registerView;
    public RegisterPresenter(IRegisterView registerView){
        super(registerView);
        this.registerView =registerView;
    }

    @Override
    public BaseModel<UserSms,UserSms> bindModel() {
        return new SimpleMode<UserSms,UserSms>("user/v1/register",this);
    }

    @Override
    public void onSuccess(UserSms resposeVo) {
        // A null reply is dropped silently and no message is shown.
        if (resposeVo!=null){
            String msg ="";
            if (Constants.HttpCode.SUCCESS==resposeVo.getCode()) {
                msg = "注册成功";
                // The view is told to close before the success message is shown; both calls still
                // run, in that order.
                registerView.openNewWindow();
            }else  {
                // For any other code, the server's own result text is shown.
                msg = resposeVo.getResult();
            }
            registerView.showResult(msg);
        }
    }

    @Override
    public Class<UserSms> transformationClass() {
        return UserSms.class;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

}
