/*
 * Extends BaseView with a tagged result callback reporting success or failure.
 */
package com.bridatec.seller.base.mvp;

public interface IBaseView extends BaseView {
    void onResult(String tag,boolean success);
}
