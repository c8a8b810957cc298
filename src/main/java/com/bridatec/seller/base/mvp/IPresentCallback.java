/*
 * Callback a BaseModel uses to deliver a parsed reply or an error to its presenter.
 */
package com.bridatec.seller.base.mvp;

public interface IPresentCallback<E> {
    void onCallbackSuccess(E resposeVo);

    void onCallbackError(Throwable ex, boolean isOnCallback);
}
