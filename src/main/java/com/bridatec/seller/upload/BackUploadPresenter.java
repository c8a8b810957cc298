/*
 * Uploads back-side files through the shared base presenter and reports to an IBackUploadView: the
 * raw response text on success, or null after the failure toast.
 */
package com.bridatec.seller.upload;

public class BackUploadPresenter extends BaseUploadPresenter {

    private IBackUploadView iBackUploadView;

    public BackUploadPresenter(IBackUploadView iBackUploadView) {
        this.iBackUploadView = iBackUploadView;
    }

    @Override
    public void onSuccessForResult(String resposeResult) {
        iBackUploadView.showBackUploadResult(resposeResult);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        iBackUploadView.showBackUploadResult(null);
    }
}
