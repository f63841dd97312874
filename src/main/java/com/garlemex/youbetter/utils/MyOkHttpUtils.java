/*
 * Sends GET, form POST, JSON POST and multipart file POST requests asynchronously with OkHttp and
 * hands each outcome to a ResultCallback. The static entry points go through a lazily created
 * singleton. Its private methods build a Request and pass it to deliveryResult, which enqueues it
 * and routes the outcome through sendSuccessCallBack or sendFailCallback. Every request passes
 * through HttpHeaderInterceptor, which adds the account token. The last enqueued Call is kept so
 * that cancelReqest can stop it.
 */
package com.garlemex.youbetter.utils;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.utils.account.AccountManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyOkHttpUtils {
    public static final int REFERSH = 1;
    public static final int LOADMORE = 2;
    public static final int OTHER = 3;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String REQEST_TAG = "requestTag";
    private static final String RESPONCE_TAG = "responceTag";

    private static final String REQEST_STR = "请求参数： ";
    private static final String RESPONCE_STR = "响应参数： ";
    private static final String HEADER_STR = "hearder： ";
    private static final String IMGUR_CLIENT_ID = "YOUR_CLIENT_ID";

    /**
     * Holds the timeouts and the interceptor; deliveryResult calls build() on it for every
     * request, so changes made to this builder apply to all later requests.
     */
    private OkHttpClient.Builder mOkHttpClientBuilder;
    private static MyOkHttpUtils mInstance;
    private Handler mHandler;
    /**
     * Overwritten by every deliveryResult, so it holds only the most recent Call, and earlier
     * in-flight calls cannot be cancelled through it.
     */
    public Call call;

    public MyOkHttpUtils() {
        mOkHttpClientBuilder = new OkHttpClient.Builder();
        mOkHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        mOkHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        mOkHttpClientBuilder.addInterceptor(new HttpHeaderInterceptor());
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls create a single shared instance.
     */
    public synchronized static MyOkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new MyOkHttpUtils();
        }
        return mInstance;
    }

    private void getRequest(String url, final ResultCallback callback, int action) {
        LogUtils.e(REQEST_STR + url);
        Request.Builder builder = new Request.Builder();
        setHeader(builder);
        Request request = builder
                .url(url)
                .build();
        deliveryResult(callback, request, action);
    }

    private void postRequest(String url, final ResultCallback callback, List<Param> params, int action) {
        Request request = buildPostRequest(url, params);
        deliveryResult(callback, request, action);
    }

    private void postStringRequest(String url, final ResultCallback callback, String params, int action) {
        Request request = buildPostStringRequest(url, params);
        deliveryResult(callback, request, action);
    }

    private void postFileRequest(String url, String fileName, String filePath, final ResultCallback callback, int action) {
        Request request = buildPostFileRequest(url, fileName, filePath);
        deliveryResult(callback, request, action);
    }

    //请求接口过程
    private void deliveryResult(final ResultCallback callback, final Request request, final int action) {
        call = mOkHttpClientBuilder.build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The status code is not checked: any response whose body reads as a string
                    // goes to onSuccess, error statuses included, and only network failures or
                    // read and conversion errors reach onFailure.
                    String str = response.body().string();
                    LogUtils.e(RESPONCE_STR + request.url().toString(), true);
                    LogUtils.e(RESPONCE_STR + str, true);
                    sendSuccessCallBack(callback, str, action);
                } catch (Exception e) {
                    LogUtils.e("convert json failure" + e.getMessage());
                    sendFailCallback(callback, e);
                }
            }
        });
    }


    /**
     * 取消请求
     */
    public void cancelReqest() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    //请求失败回调到主线程
    private void sendFailCallback(final ResultCallback callback, final Exception e) {
        // A null callback is allowed; the outcome is then dropped.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    //请求成功回调到主线程
    private void sendSuccessCallBack(final ResultCallback callback, final Object data, final int action) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // data is always the body String from deliveryResult, so T is String in practice.
                if (callback != null) {
                    callback.onSuccess(data, action);
                }
            }
        });
    }

    /*
     * post的请求参数，构造RequestBody
     */
    private Request buildPostRequest(String url, List<Param> params) {
        // Parameters go into a URL-encoded form body; the buffer only builds a log line. For url
        // "/a" with (x,1) and (y,2) it logs "/a?x=1&y=2" while the request URL stays "/a". With
        // null params the body is empty and the log ends in "?".
        FormBody.Builder formBuilder = new FormBody.Builder();
        StringBuffer buffer = new StringBuffer();
        buffer.append(url +"?");

        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                Param param = params.get(i);
                formBuilder.add(param.key, param.value);
                if (i != params.size() - 1) {
                    buffer.append(param.key + "=" + param.value + "&");
                } else {
                    buffer.append(param.key + "=" + param.value);
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(formBuilder.build());
        setHeader(builder);
        LogUtils.e(REQEST_STR + buffer.toString());
        return builder.build();
    }

    private Request buildGetRequest(String url, List<Param> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        StringBuffer buffer = new StringBuffer();
        buffer.append(url +"?");

        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                Param param = params.get(i);
                formBuilder.add(param.key, param.value);
                if (i != params.size() - 1) {
                    buffer.append(param.key + "=" + param.value + "&");
                } else {
                    buffer.append(param.key + "=" + param.value);
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).get();
        builder.put(formBuilder.build());
        setHeader(builder);
        LogUtils.e(REQEST_STR + buffer.toString());
        return builder.build();
    }

    private void setHeader(Request.Builder builder) {
        // Only Content-Type is added here; the interceptor sets it again and adds Authorization.
        builder.addHeader("Content-Type", "application/json");
    }

    private Request buildPostStringRequest(String url, String data) {
        LogUtils.e(REQEST_STR + url, true);
        LogUtils.e(REQEST_STR + data, true);

        // The string is sent as is, encoded with the UTF-8 charset of the JSON media type; nothing
        // checks that it is valid JSON.
        RequestBody body = RequestBody.create(JSON, data);

        Request.Builder builder = new Request.Builder();
        setHeader(builder);
        return builder.url(url)
                .post(body)
                .build();
    }

    private Request buildPostFileRequest(String url, String text, String filePath) {
        // The fileName argument travels as the "text" form field, while the file goes in part
        // "file" with filename "file"; the other parts are fixed values. The file is read when the
        // body is written, so a missing file is reported through onFailure.
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "file", fileBody)
                .addFormDataPart("text", text)
                .addFormDataPart("mode", "E")
                .addFormDataPart("ext", "mp3   ")
                .addFormDataPart("scoreCoefficient", "1.6")
                .build();

        Request.Builder builder = new Request.Builder();
        builder.header("Authorization", "Client-ID " + IMGUR_CLIENT_ID);
        setHeader(builder);

        return builder.url(url)
                .post(requestBody)
                .build();
    }

    /**
     * T is not enforced; action is handed back unchanged from the call that started the request.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onFailure(Exception e);

        public abstract void onSuccess(T t, int action);
    }



    private static class HttpHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any value set earlier. Every request therefore carries this
            // Content-Type and the current token as Authorization, which also overrides the
            // Client-ID set for file uploads. A null token would make header() throw.
            Request request = chain.request().newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Authorization", AccountManager.getInstance().getToken())
                    .build();
            return chain.proceed(request);
        }
    }


    /**
     * action is not used to build the request; it only travels through to onSuccess.
     */
    public static void get(String url, final ResultCallback callback, int action) {
        MyOkHttpUtils.getInstance().getRequest(url, callback, action);
    }

    public static void post(String url, final ResultCallback callback, List<Param> params, int action) {
        MyOkHttpUtils.getInstance().postRequest(url, callback, params, action);
    }

    public static void postString(String url, final ResultCallback callback, String params, int action) {
        MyOkHttpUtils.getInstance().postStringRequest(url, callback, params, action);
    }

    public static void postFile(String url, String fileName, String filePath, final ResultCallback callback, int action) {
        MyOkHttpUtils.getInstance().postFileRequest(url, fileName, filePath, callback, action);
    }

    /**
     * key and value are copied into both the form body and the log line by buildPostRequest; the
     * no-argument constructor leaves both null.
     */
    public static class Param {
        String key;
        String value;

        @Override
        public String toString() {
            return "Param{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
