/*
 * Presenter base that links a BaseView to the model returned by bindModel: loadBody or loadJson
 * marks the load start on the view and starts the model request, and the model's callbacks return
 * here, updating the view before the subclass's onSuccess or onError runs.
 */
package com.bridatec.seller.base.mvp;

public abstract class BasePresenter<T, E> implements IPresentCallback<E> {
    private BaseModel<T, E> mBaseModel;
    private BaseView mBaseView;

    public BasePresenter(BaseView baseView) {
        this.mBaseView = baseView;
        // bindModel runs inside this constructor, before any subclass field initializers, so it
        // must not depend on subclass fields.
        this.mBaseModel = bindModel();
    }

    /**
     * 关联model
     */
    public abstract BaseModel<T, E> bindModel();

    /**
     * model成功后的返回值为data
     *
     * @param resposeVo
     */
    public abstract void onSuccess(E resposeVo);

    public abstract Class<E> transformationClass();

    /**
     * model异常
     *
     * @param ex
     * @param isOnCallback
     */
    public abstract void onError(Throwable ex, boolean isOnCallback);

    public final void loadBody(String body, boolean show) {
        this.mBaseView.onLoadStart(show);
        this.mBaseModel.doHttp((T) body, transformationClass(), HttpContent.BODY);
    }

    public final void loadJson(T vo, boolean show) {
        this.mBaseView.onLoadStart(show);
        this.mBaseModel.doHttp(vo, transformationClass(), HttpContent.JSON);
    }

    @Override
    public final void onCallbackSuccess(E vo) {
        mBaseView.onLoadSuccess();
        onSuccess(vo);
    }

    @Override
    public final void onCallbackError(Throwable ex, boolean isOnCallback) {
        mBaseView.onLoadFail(ex, isOnCallback);
        onError(ex, isOnCallback);
    }
}
