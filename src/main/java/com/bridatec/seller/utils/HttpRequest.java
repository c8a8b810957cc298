/*
 * Wraps the xUtils HTTP client for the app's API calls: builders turn an API path plus a parameter
 * map, a body string or a file map into RequestParams against a base URL, and the public methods
 * post or get them. Callers pass either an xUtils callback, used as is, or a CommonCallbackExtra,
 * which commonCallback wraps so every outcome is logged before being forwarded. File downloads use
 * a full URL instead of the base URL.
 */
package com.bridatec.seller.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

public class HttpRequest {
    /**
     * 日志标识
     */
    private final static String LOG = "HttpWrapper";
    // 请求链接
    private static String REQUEST_URL = "http://api-uat.market.example/app_client/";

    /**
     * Set by every params builder to the path being requested and read by the log lines in
     * commonCallback.
     */
    private static String mApi;

    /**
     * Each request gets its own callback, so requests in flight at the same time answer their own callers.
     */
    private static Callback.CommonCallback<String> commonCallback(final CommonCallbackExtra callbackExtra) {
        // A null callbackExtra is allowed: outcomes are still logged but forwarded to nobody.
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                printLog("请求成功 -->" + mApi + "\n" + result);
                if (callbackExtra != null) {
                    callbackExtra.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                printLog("请求失败 -->" + mApi + "\n" + ex);
                if (callbackExtra != null) {
                    callbackExtra.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                printLog("请求取消 -->" + mApi + "\n" + cex);
                if (callbackExtra != null) {
                    callbackExtra.onCancelled(cex);
                }
            }

            @Override
            public void onFinished() {
                if (callbackExtra != null) {
                    callbackExtra.onFinished();
                }
            }
        };
    }

    static {
        REQUEST_URL = System.getProperty("seller.request_url", "http://api.market.example/app_client/");
    }

    /**
     * 封装有参RequestParams
     *
     * @param api    API名称(完整的API名称，例如：'service/getUserInfo')
     * @param params 参数
     */
    private static RequestParams putRequestParams(String api, Map<String, Object> params) {
        // A null map sends no parameters. Entries whose value equals the empty string are dropped,
        // so a map of name to "" and page to 2 sends only page.
        mApi = api;
        RequestParams requestParams = new RequestParams(REQUEST_URL + api);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!"".equals(entry.getValue())) {
                    requestParams.addParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        requestParams.setHeader("Content-Type", "application/json");
        requestParams.setAsJsonContent(true);// 以JSON格式提交参数

        printLog("JSON请求URL : " + requestParams.getUri());
        printLog("JSON请求最终参数 : " + requestParams.toJSONString());
        return requestParams;
    }

    /**
     * 封装发送String类型数据的RequestParams
     *
     * @param api    API名称(完整的API名称，例如：'service/getUserInfo')
     * @param bodyContent 请求体内容
     */
    private static RequestParams putBodyRequestParams(String api, String bodyContent) {
        mApi = api;
        RequestParams requestParams = new RequestParams(REQUEST_URL + api);
        requestParams.setHeader("Content-Type", "application/json");
        // The body string is not filtered or re-encoded here, unlike the map in putRequestParams.
        requestParams.setBodyContent(bodyContent);
        printLog("Body请求URL : " + requestParams.getUri());
        printLog("Body请求最终参数 : " + requestParams.getBodyContent());
        return requestParams;
    }

    /**
     * <p>
     * 有参Get请求
     * <p>
     *
     * @param api      API名称(完整的API名称，例如：'service/getUserInfo')
     * @param params   参数
     * @param callback 回调
     */
    public static <T> Callback.Cancelable Get(String api, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        // Goes through putRequestParams, so empty-string values are omitted from the request.
        return x.http().get(HttpRequest.putRequestParams(api, params), callback);
    }

    /**
     * <p>
     * 有参Post请求
     * <p>
     *
     * @param api      API名称(完整的API名称，例如：'service/getUserInfo')
     * @param params   参数
     * @param callback 回调
     */
    public static <T> Callback.Cancelable Post(final String api, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return x.http().post(HttpRequest.putRequestParams(api, params), callback);
    }

    /**
     * <p>
     * 以请求体发送字符串的Post请求
     * <p>
     *
     * @param api
     * @param bodyContent
     * @param callback
     */
    public static Callback.Cancelable sendBodyPost(String api, String bodyContent, CommonCallbackExtra callback) {
        // The extra callback is wrapped so success, error and cancellation are logged along with
        // the API path.
        return x.http().post(HttpRequest.putBodyRequestParams(api, bodyContent), commonCallback(callback));
    }

    /**
     * <p>
     * 文件上传
     * <p>
     *
     * @param api
     * @param filemap
     * @param callback
     */
    public static <T> Callback.Cancelable UpLoadFile(String api, Map<String, File> filemap, Callback.CommonCallback<T> callback) {
        // This overload passes an xUtils callback through unwrapped, so nothing is logged for its
        // outcome; the CommonCallbackExtra overload below wraps it instead.
        RequestParams requestParams = HttpRequest.putFileRequestParams(api, filemap);
        requestParams.setMultipart(true);// 有文件上传时使用multipart表单
        return x.http().post(requestParams, callback);
    }

    /**
     * <p>
     * 封装文件请求参数
     * <p>
     *
     * @param api
     * @param fileMap
     */
    private static RequestParams putFileRequestParams(String api, Map<String, File> fileMap) {
        mApi = api;
        RequestParams requestParams = new RequestParams(REQUEST_URL + api);
        // A null file map yields a request with no parameters.
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                if (!"".equals(entry.getValue())) {
                    requestParams.addParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        requestParams.setHeader("Content-Type", "application/json");
        requestParams.setAsJsonContent(true);// 以JSON格式提交参数

        printLog("文件请求URL : " + requestParams.getUri());
        printLog("文件请求最终参数 : " + requestParams);
        return requestParams;
    }

    /**
     * Chosen when the callback is a CommonCallbackExtra, such as BaseUploadPresenter, since that
     * type is not an xUtils CommonCallback.
     */
    public static Callback.Cancelable UpLoadFile(String api, Map<String, File> filemap, CommonCallbackExtra callback) {
        RequestParams requestParams = HttpRequest.putFileRequestParams(api, filemap);
        requestParams.setMultipart(true);// 有文件上传时使用multipart表单
        return x.http().post(requestParams, commonCallback(callback));
    }

    /**
     * <p>
     * 发送请求，不加签名
     * <p>
     *
     * @param api       String
     * @param object    Object
     * @param callback  CommonCallbackExtra
     */
    public static Callback.Cancelable sendPostNoSign(String api, Object object, CommonCallbackExtra callback) {
        //把对象转换成JSON字符串
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so they never reach the map.
        String reqJSON = gson.toJson(object);

        //把JSON字符串转换成Map
        Type  type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Reading back as Map<String, Object> makes Gson turn every JSON number into a Double, so
        // an int field 3 is sent as 3.0; nested objects become maps.
        Map<String,Object> map = gson.fromJson(reqJSON,type);

        // Empty-string fields are then dropped by putRequestParams, and no signature is added.
        return x.http().post(putRequestParams(api, map), commonCallback(callback));
    }

    private static void printLog(String msg) {
        Log.i(LOG, msg);
    }

    /**
     * Callback contract used by commonCallback; implementors receive the raw response text, not a
     * parsed object.
     */
    public interface CommonCallbackExtra {
        void onSuccess(String result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(Callback.CancelledException cex);

        void onFinished();
    }

    /**
     * <p>
     * 下载文件
     * <p>
     *
     * @param url
     * @param filepath
     * @param callback
     */
    public static Callback.Cancelable DownLoadFile(String url, String filepath, Callback.ProgressCallback<File> callback) {
        // Uses url as given, not REQUEST_URL, so any full address can be downloaded.
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true); // 是否支持断点续传
        params.setSaveFilePath(filepath);
        return x.http().get(params, callback);
    }

    /**
     * An inner, non-static class, so creating one needs an HttpRequest instance; checkResponse
     * accepts every response, and parse converts with resultClass only, ignoring the generic type.
     */
    public class JsonResponseParser implements ResponseParser {
        @Override
        public void checkResponse(UriRequest request) throws Throwable {
        }

        @Override
        public Object parse(Type type, Class<?> resultClass, String result) throws Throwable {
            return new Gson().fromJson(result, resultClass);
        }
    }
}
