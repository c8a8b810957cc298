/*
 * Presenter typed on String for both request and response; it supplies no model, reports String as
 * the class to convert responses into, and takes no action on success or error.
 */
package com.bridatec.seller.uploadfile;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.BaseView;

public class UploadFilePresenter extends BasePresenter<String, String> {

    public UploadFilePresenter(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel<String, String> bindModel() {
        return null;
    }

    @Override
    public void onSuccess(String resposeVo) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }
}
