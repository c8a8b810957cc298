/*
 * Callback through which a view receives the patch version that the presenter passes it.
 */
package com.bridatec.seller.version;

import com.bridatec.seller.base.mvp.BaseView;
import com.bridatec.seller.bean.PatchVsersion;

public interface INewPatchView extends BaseView {
    void showNewPatchResult(PatchVsersion patchVsersion);
}
