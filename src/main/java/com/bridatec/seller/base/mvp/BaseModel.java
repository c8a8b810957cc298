/*
 * Base network model: doHttp checks connectivity and posts the value object to the API path given
 * at construction, with this object as the HttpRequest callback. onSuccess checks the reply's
 * top-level JSON value, converts it to E, and delivers it first to the presenter callback, then in
 * some branches to the subclass hook onModeSuccess; onError uses the same order.
 */
package com.bridatec.seller.base.mvp;

import com.google.gson.Gson;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.NetworkUtils;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.utils.UIUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.common.Callback;

public abstract class BaseModel<T, E> implements HttpRequest.CommonCallbackExtra {
    private IPresentCallback<E> mCallback;
    /**
     * Target type for Gson in onSuccess; it is set on every doHttp call, so overlapping requests
     * on one model parse replies with the last call's class.
     */
    private Class<E> clazz;
    private String mApi;

    public BaseModel(String api, IPresentCallback<E> callback) {
        this.mApi = api;
        this.mCallback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        JSONTokener jsonTokener = new JSONTokener(result);
        Object object;
        try {
            object = jsonTokener.nextValue();
            // An array reply skips Gson and passes the raw text, cast to E, to the presenter;
            // onModeSuccess is not called here.
            if (object instanceof JSONArray) {
                System.out.println("json 判断 ：JSONArray");
                mCallback.onCallbackSuccess((E) result);
            } else if (object instanceof JSONObject) {
                System.out.println("json 判断 ：JSONObject");
                E resposeVo = new Gson().fromJson(result, clazz);
                mCallback.onCallbackSuccess(resposeVo);
                onModeSuccess(resposeVo);
            } else {
                // Any other top-level value, such as a bare number or string, gives the presenter
                // null and skips the subclass hook.
                System.out.println("json 判断 ：未知");
                mCallback.onCallbackSuccess(null);
            }
        } catch (JSONException e) {
            System.out.println("BaseModel JSONException");
            mCallback.onCallbackSuccess(null);
            onModeSuccess(null);
        }
    }

    @Override
    public final void onError(Throwable ex, boolean isOnCallback) {
        mCallback.onCallbackError(ex, isOnCallback);
        onModeError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    protected abstract void onModeSuccess(E resposeVo);

    protected abstract void onModeError(Throwable ex, boolean isOnCallback);

    /**
     * When offline, the load fails through onError, so a started load still ends with a fail call,
     * and the network toast is shown last.
     */
    public void doHttp(T vo, Class<E> clazz, HttpContent hc) {
        this.clazz = clazz;
        if (NetworkUtils.isNetworkAvailable(UIUtils.getContext())) {
            if (hc == HttpContent.JSON) {
                HttpRequest.sendPostNoSign(mApi, vo, this);
            } else if (hc == HttpContent.BODY) {
                HttpRequest.sendBodyPost(mApi, (String) vo, this);
            }
        } else {
            onError(new IOException("网络异常"), false);
            ShowToast.show(UIUtils.getContext(), "网络异常");
        }
    }


}
