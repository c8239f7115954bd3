/*
 * Sends signed GET requests to a remote API and delivers the parsed results on the Android main
 * thread. sendRequest adds the shared parameters and a signature to the caller's map. The lazily
 * created shared client then turns that map into a query string and queues the call with OkHttp.
 * Transport errors and non-2xx statuses end in requestFailure. A 2xx body is first checked for an
 * error_response object and only then parsed into the callback's class. Failures are also logged
 * and reported through UtTracker.
 */
package com.yunos.tv.apppaysdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yunos.tv.apppaysdk.config.AppConfig;
import com.yunos.tv.apppaysdk.util.ErrorCodeMapper;
import com.yunos.tv.apppaysdk.util.SdkLogger;
import com.yunos.tv.apppaysdk.util.SignUtil;
import com.yunos.tv.apppaysdk.util.TimeUtil;
import com.yunos.tv.apppaysdk.net.error.LocalError;
import com.yunos.tv.apppaysdk.net.response.ErrorResponse;
import com.yunos.tv.apppaysdk.ut.UTErrorCode;
import com.yunos.tv.apppaysdk.ut.UtTracker;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    /**
     * Bound to the main looper, so each Runnable posted here, and with it each ResultCallback
     * method, runs on the UI thread.
     */
    public Handler mainHandler;

    /**
     * Static and reassigned by every constructor call, so the most recently built ApiClient
     * decides which OkHttpClient all instances use.
     */
    public static OkHttpClient httpClient;

    public static ApiClient instance;

    /**
     * Builds the HTTP client with 50-second connect and write timeouts, a 30-second read timeout,
     * and the socket factory and hostname verifier from SslConfig.
     */
    public ApiClient() {
        httpClient = new OkHttpClient();
        httpClient = httpClient.newBuilder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslConfig.getSslSocketFactory())
                .hostnameVerifier(SslConfig.getHostnameVerifier())
                .build();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the shared instance on first use and returns that same instance afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    /**
     * 请求
     */
    public static<T> void sendRequest(final String url, String method, Map<String, String> params, final ResultCallback<T> callback) {
        // params must be non-null and writable, because the common fields and the sign are put
        // into it before executeGet runs; the caller's map is changed as a side effect.
        addCommonParams(method, params);
        getInstance().executeGet(url, params, callback);
    }

    /**
     * 添加公共参数
     */
    public static void addCommonParams(String method, Map<String, String> params){
        // These six fields go in first so they are already in the map handed to SignUtil.sign;
        // sign itself is put afterwards and is not part of its own input.
        params.put("method", method);
        params.put("app_key", AppConfig.appKey);
        params.put("timestamp", TimeUtil.getTimestamp());
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        params.put("format", "json");
        try {
            params.put("sign", SignUtil.sign(params, AppConfig.appSecret, "md5"));
        } catch (IOException e) {
            e.printStackTrace();
            SdkLogger.error("app_pay_sdk", "request sign generate failed!");
            UTErrorCode errorCode = UTErrorCode.UT_SIGN_PARAMS_ERROR;
            UtTracker.reportError(errorCode.eventName, errorCode.code, e.getMessage());
        }

    }

    private <T> void executeGet(String url, Map<String, String> params, final ResultCallback<T> callback) {
        if (params == null)
            params = new HashMap<String, String>();

        String resultUrl= buildUrl(url, params);
        SdkLogger.debug("app_pay_sdk","get form async request:" + resultUrl);

        Request request = new Request.Builder().url(resultUrl).build();

        // enqueue runs the call on OkHttp's worker threads, and the Callback methods below run
        // there; the handlers they reach post to mainHandler before touching the ResultCallback.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dispatchFailure(ApiClient.this, request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200–299 status reaches the parsing path, and string() reads the whole
                // body into memory before it is handed on.
                if (response.isSuccessful()){
                    String json = response.body().string();
                    dispatchBody(ApiClient.this, json, callback);
                } else {
                    // A non-2xx status is logged and reported, its body closed, and the
                    // ResultCallback gets a request failure.
                    dispatchHttpError(ApiClient.this, response);
                    response.close();
                    // The status code can still be read after close, since close releases only the
                    // body.
                    dispatchFailure(ApiClient.this, request, new IOException("response code:" + response.code()), callback);
                }
            }
        });
    }

    /**
     * 网络请求失败
     */
    private void handleFailure(final Request request, final IOException e, final ResultCallback callback) {
        // Logging and reporting happen on the OkHttp thread; only the callback call moves to the
        // main thread, and a null callback just skips it.
        SdkLogger.error("app_pay_sdk","request fail,request url:" + request.url().toString() + ", error msg:" + e.getMessage());
        UTErrorCode errorCode = UTErrorCode.UT_REQUEST_FAIL_ERROR;
        UtTracker.reportError(errorCode.eventName, errorCode.code, e.getMessage());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestFailure(e);
                }
            }
        });
    }

    /**
     * 处理回调，解析json
     */
    private <T> void handleResponseBody(final String body, final ResultCallback<T> callback) {
        SdkLogger.debug("app_pay_sdk","response result:" + body);

        // Both JSON parses and the callback run inside this Runnable on the main thread, so a
        // large body is parsed there too.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try{
                        // The body is first read as ErrorResponse. When there is no error_response
                        // object, Gson leaves getError_response() null and control falls through
                        // to the success parse.
                        ErrorResponse errorResponse = (ErrorResponse) parseBody(ApiClient.this, body, ErrorResponse.class);
                        if (errorResponse != null && errorResponse.getError_response() != null && !errorResponse.getError_response().isSuccess()) {
                            // sub_msg and sub_code take priority when sub_msg is non-empty;
                            // otherwise msg and code are used. Each code is mapped by
                            // ErrorCodeMapper and reported under its own event.
                            if (!TextUtils.isEmpty(errorResponse.getError_response().getSub_msg())) {
                                String errorMessage = errorResponse.getError_response().getSub_msg();
                                int errorCode = ErrorCodeMapper.toErrorCode(errorResponse.getError_response().getSub_code());
                                callback.responseFailure(errorMessage, errorCode);
                                UtTracker.reportError(UTErrorCode.UT_RESPONSE_SUB_ERROR.eventName, errorCode, errorMessage);
                            } else {
                                String errorMessage = errorResponse.getError_response().getMsg();
                                int errorCode = ErrorCodeMapper.toErrorCode(errorResponse.getError_response().getCode());
                                callback.responseFailure(errorMessage, errorCode);
                                UtTracker.reportError(UTErrorCode.UT_RESPONSE_REMOTE_ERROR.eventName, errorCode, errorMessage);
                            }
                        } else {
                            // The target type comes from callback.getClazz(), so a successful body
                            // is parsed twice: once as ErrorResponse and once as that class.
                            T parse = (T) parseBody(ApiClient.this, body, callback.getClazz());
                            callback.responseSuccess(parse);
                        }
                    } catch (JsonSyntaxException e){
                        e.printStackTrace();
                        SdkLogger.error("app_pay_sdk","JsonSyntaxException ,e:" + e.getMessage());
                        callback.responseFailure("JsonSyntaxException", LocalError.JSON_PARSE_ERROR.code);
                        UTErrorCode errorCode = UTErrorCode.UT_JSON_SYNTAX_ERROR;
                        UtTracker.reportError(errorCode.eventName,errorCode.code, e.getMessage());
                    } catch (ClassCastException e){
                        e.printStackTrace();
                        SdkLogger.error("app_pay_sdk","ClassCastException ,e:" + e.getMessage());
                        callback.responseFailure("ClassCastException", LocalError.JSON_PARSE_ERROR.code);
                        UTErrorCode errorCode = UTErrorCode.UT_CLASS_CAST_ERROR;
                        UtTracker.reportError(errorCode.eventName,errorCode.code, e.getMessage());
                    } catch (Exception e){
                        e.printStackTrace();
                        SdkLogger.error("app_pay_sdk","parse response result occur error!,e:" + e.getMessage());
                        callback.responseFailure("unKnowException", LocalError.UNKNOWN_NET_ERROR.code);
                        UTErrorCode errorCode = UTErrorCode.UT_UNCAUGHT_ERROR;
                        UtTracker.reportError(errorCode.eventName,errorCode.code, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 网络错误
     */
    private void handleHttpError(Response response) {
        // Logged at debug level only; the caller then closes the response and raises the request
        // failure.
        SdkLogger.debug("app_pay_sdk","response body error,request url:" + response.request().url() + ",response code:" + response.code());
        UTErrorCode errorCode = UTErrorCode.UT_RESPONSE_FAIL_ERROR;
        UtTracker.reportError(errorCode.eventName, errorCode.code, "response code:" + response.code());

    }

    /**
     * 解析json
     */
    private <T> T fromJson(String content, Class<T> type) {
        // A new Gson instance is built on every call.
        Gson gson = new Gson();
        return gson.fromJson(content, type);
    }

    /**
     * 拼接url的GET参数
     */
    public static String buildUrl(String actionUrl, Map<String, String> paramsMap) {
        //添加url参数
        StringBuilder builder = new StringBuilder(actionUrl);
        // isFirst guards only the '?'. Once a '?' is present, from actionUrl or from the first
        // pair, each further pair is joined with '&'. Example: actionUrl a/b?x=1 with {k="v w"}
        // gives a/b?x=1&k=v+w. Keys are appended unencoded, in the map's iteration order, and an
        // empty map returns actionUrl unchanged.
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (isFirst && !actionUrl.contains("?")) {
                isFirst = false;
                builder.append("?");
            } else {
                builder.append("&");
            }

            builder.append(entry.getKey());
            builder.append("=");
            //url参数编码
            builder.append(URLEncoder.encode(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * These static forwarders let the anonymous Callback and Runnable reach the private instance
     * methods through an explicit ApiClient argument.
     */
    public static Object parseBody(ApiClient client, String body, Class type) {
        return client.fromJson(body, type);
    }

    public static void dispatchFailure(ApiClient client, Request request, IOException e, ResultCallback callback) {
        client.handleFailure(request, e, callback);
    }

    public static <T> void dispatchBody(ApiClient client, String body, ResultCallback<T> callback) {
        client.handleResponseBody(body, callback);
    }

    public static void dispatchHttpError(ApiClient client, Response response) {
        client.handleHttpError(response);
    }
}
