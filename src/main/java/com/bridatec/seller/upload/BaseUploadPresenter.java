/*
 * Sends a field-name-to-File map as a multipart upload and acts as its own HttpRequest callback,
 * so each subclass only turns the outcome into a view update.
 */
package com.bridatec.seller.upload;

import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.utils.UIUtils;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;

public abstract class BaseUploadPresenter implements HttpRequest.CommonCallbackExtra {
    public void uploadFile(String api, Map<String, File> fileMap) {
        // Resolves to the CommonCallbackExtra overload, which logs each outcome before calling
        // back here.
        HttpRequest.UpLoadFile(api, fileMap, this);
    }

    @Override
    public void onSuccess(String result) {
        onSuccessForResult(result);
    }

    public abstract void onSuccessForResult(String resposeResult);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ShowToast.show(UIUtils.getContext(), "上传失败,请重新上传");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
