/*
 * Presenter for the newest-patch request. bindModel builds a SimpleMode from a request path and
 * this presenter. transformationClass names PatchVsersion as the type the response is turned into.
 * onSuccess forwards each result straight to the view.
 */
package com.bridatec.seller.version;

import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.bean.PatchVsersion;

public class NewPatchPresenter extends BasePresenter<PatchVsersion, PatchVsersion> {
    private INewPatchView iNewPatchView;

    public NewPatchPresenter(INewPatchView iNewPatchView) {
        super(iNewPatchView);
        this.iNewPatchView = iNewPatchView;
    }

    @Override
    public BaseModel<PatchVsersion, PatchVsersion> bindModel() {
        return new SimpleMode<>("patch/v1/new_patch_v", this);
    }

    @Override
    public void onSuccess(PatchVsersion responseVo) {
        iNewPatchView.showNewPatchResult(responseVo);
    }

    /**
     * This presenter takes no action on errors, so the view gets no call from it on failure.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public Class<PatchVsersion> transformationClass() {
        return PatchVsersion.class;
    }
}
