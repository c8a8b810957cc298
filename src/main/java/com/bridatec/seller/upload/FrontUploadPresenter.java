/*
 * Uploads front-side files through the shared base presenter and reports to an IFrontUploadView:
 * the response text on success, or null after the base presenter's failure toast.
 */
package com.bridatec.seller.upload;

public class FrontUploadPresenter extends BaseUploadPresenter {

    private IFrontUploadView iFrontUploadView;

    public FrontUploadPresenter(IFrontUploadView iFrontUploadView) {
        this.iFrontUploadView = iFrontUploadView;
    }

    @Override
    public void onSuccessForResult(String resposeResult) {
        iFrontUploadView.showFrontUploadResult(resposeResult);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        iFrontUploadView.showFrontUploadResult(null);
    }
}
