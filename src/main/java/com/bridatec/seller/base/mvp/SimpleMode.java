/*
 * Model with no extra handling: both hooks are final and empty, so results reach only the
 * presenter callback.
 */
package com.bridatec.seller.base.mvp;

public class SimpleMode<T, E> extends BaseModel<T, E> {
    public SimpleMode(String api, IPresentCallback<E> callback) {
        super(api, callback);
    }

    @Override
    protected final void onModeSuccess(E resposeVo) {

    }

    @Override
    protected final void onModeError(Throwable ex, boolean isOnCallback) {

    }
}
