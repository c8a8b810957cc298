/*
 * Load-state callbacks that BasePresenter drives around each request: start, then success or
 * failure.
 */
package com.bridatec.seller.base.mvp;

public interface BaseView {
    void onLoadStart(boolean show);

    void onLoadFail(Throwable ex, boolean isOnCallback);

    void onLoadSuccess();

}
