/*
 * Holds one Alibaba Cloud OSS client that uploads images and builds public object URLs. refresh
 * fetches STS credentials through Retrofit, stores the bucket, key id, secret, token and endpoints
 * in SPUtils, and queues a rebuild of the client from the fetched values on a pool thread.
 * initOss() builds a client lazily from whatever SPUtils holds, falling back to a default endpoint
 * when none is stored, and reuses it afterwards. asyncPutImage checks the name and the local file,
 * uploads under the Constants.OSS_PATH prefix and reports the object key or the error text through
 * ApiCallback.
 */
package com.garlemex.youbetter.net;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.mvp.model.bean.GetSteTokenBean;
import com.garlemex.youbetter.mvp.model.bean.OssCallBackBean;
import com.garlemex.youbetter.net.exception.ExceptionHandle;
import com.garlemex.youbetter.utils.ThreadPoolManager;
import com.garlemex.youbetter.utils.account.AccountManager;
import com.garlemex.youbetter.utils.scheduler.RxUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class OssService {
    /**
     * Shared instance; init creates it under a lock, and getInstance creates it lazily without
     * one.
     */
    private static OssService ossService;
    /**
     * Current client; null until initOss() builds it, and replaced asynchronously by the
     * four-argument initOss.
     */
    private OSS mOss;

    private OssService() {
        try {
            // Builds the client from the values stored in SPUtils; a failure is only printed and
            // leaves mOss null, so a later initOss() call tries again.
            mOss = initOss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init() {
        // The lock object is AccountManager.class, and getInstance does not take it.
        synchronized (AccountManager.class) {
            if (ossService == null) {
                Log.e("<reset>", "reset account manager");
                ossService = new OssService();
            }
        }
    }

    public static OssService getInstance() {
        // Creates the instance lazily if init was not called first.
        if (ossService == null) {
            ossService = new OssService();
        }
        return ossService;
    }


    public Disposable refresh() {
        // RxUtils.ioToMain runs getStsToken off the main thread and delivers the result on it; the
        // returned Disposable lets the caller cancel the request.
        return RetrofitManager.INSTANCE.getService().getStsToken().compose(RxUtils.ioToMain()).subscribe(bean -> {
                    // A non-success code leaves the stored credentials and the current client
                    // unchanged.
                    if (bean.getCode() == Constants.SUCCESS_CODE) {
                        GetSteTokenBean.DataBean data = bean.getData();
                        String accessKeyId = data.getAccessKeyId();
                        String accessKeySecret = data.getAccessKeySecret();
                        String stsToken = data.getStsToken();
                        String bucket = data.getBucket();
                        // Schemes are added here, the endpoint's as the splash screen adds it and
                        // the CDN host's http, so the data values are expected without one.
                        String end_point = Constants.HTTP_TYPE + data.getEndpoint();
                        String cdnEndpoint = "http://" + data.getCdnEndpoint();

                        // The bucket is stored before the rebuild is queued, and the other values
                        // are stored after it.
                        SPUtils.getInstance().put(Constants.OSS_BUCKET, bucket);
                        // The new client is built from these fetched values rather than from
                        // SPUtils.
                        initOss(accessKeyId, accessKeySecret, stsToken, end_point);
                        SPUtils.getInstance().put(Constants.OSS_STS_TOKEN, stsToken);
                        SPUtils.getInstance().put(Constants.OSS_KEY_ID, accessKeyId);
                        SPUtils.getInstance().put(Constants.OSS_KEY_SECRED, accessKeySecret);
                        SPUtils.getInstance().put(Constants.OSS_ENDPOINT, end_point);
                        // HOST_OSS stores the CDN host with the http scheme prepended.
                        SPUtils.getInstance().put(Constants.HOST_OSS, cdnEndpoint);
                    }
                }, (Throwable e) -> LogUtils.e("阿里云配置stsToken获取" + ExceptionHandle.handleException(e) + " 错误码$" + ExceptionHandle.errorCode)
        );
    }

    /**
     * Returns the existing client if there is one; otherwise builds it from SPUtils credentials,
     * which are empty strings before anything has been stored.
     */
    public OSS initOss() {
        if (mOss == null) {
            /*初始化oss client*/
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(SPUtils.getInstance().getString(Constants.OSS_KEY_ID), SPUtils.getInstance().getString(Constants.OSS_KEY_SECRED), SPUtils.getInstance().getString(Constants.OSS_STS_TOKEN));

            ClientConfiguration conf = new ClientConfiguration();
            // 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries;
            // the four-argument initOss uses the same values and also enables HTTP DNS.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            // Falls back to a fixed region endpoint when none has been stored yet.
            String endPoint = SPUtils.getInstance().getString(Constants.OSS_ENDPOINT, "https://oss-cn-beijing.aliyuncs.com");
            if (endPoint.startsWith("http://")) {
                endPoint = "https://" + endPoint.substring("http://".length());
            }
            mOss = new OSSClient(App.getApp(), endPoint, credentialProvider, conf);
        }
        return mOss;
    }

    /**
     * Builds the replacement client on ThreadPoolManager; the current client serves until then, so
     * an initOss() call in between does not build a second one from the values in SPUtils that
     * could overwrite it. If there is no pool, the current client stays.
     */
    public void initOss(String accessKeyId, String accessKeySecret, String stsToken, String endPoint) {
        // Credentials come from the arguments, so the client does not depend on SPUtils having
        // been written first.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(true);
        if (ThreadPoolManager.getInstance() != null)
            ThreadPoolManager.getInstance().execute(() -> {
                // Assigned on a pool thread; an upload started before this runs still uses the
                // previous client.
                mOss = new OSSClient(App.getApp(), endPoint, credentialProvider, conf);
            });
        // Logged as soon as the rebuild is queued, not when it finishes.
        LogUtils.e("oss 被重置了");
    }

    /**
     * 获取阿里云OSS图片地址
     *
     * @param imgName objectkey
     * @return 图片地址
     */
    public static String getOssPath(String imgName) {
        // getInstance and initOss() are called here, so this also creates the service and the
        // client on first use; the URL is built from the stored bucket and the given key.
        return getInstance().initOss().presignPublicObjectURL(SPUtils.getInstance().getString(Constants.OSS_BUCKET), imgName);
    }

    public void asyncPutImage(String objectName, String localPath, ApiCallback<OssCallBackBean> callback) {
        // Position -1 marks an upload that is not tied to a list index.
        asyncPutImage(objectName, localPath, -1, callback);
    }

    public void asyncPutImage(String imgName, String localPath, final int position, ApiCallback<OssCallBackBean> callback) {
        // Start time used for the cost log in onSuccess.
        long upload_start = System.currentTimeMillis();

        String objectKey;

        // An empty name or a missing file is reported through onFail without an upload.
        if (imgName.equals("")) {
            Log.e("AsyncPutImage", "ObjectNull");
            callback.onFail("ObjectNull");
            return;
        }

        // localPath must name something that exists; exists() is also true for a directory.
        File file = new File(localPath);
        if (!file.exists()) {
            Log.e("AsyncPutImage", "FileNotExist");
            Log.e("LocalFile", localPath);
            callback.onFail("FileNotExist");
            return;
        }
        // The key is the OSS_PATH prefix followed by imgName, so a name "a.jpg" becomes OSS_PATH +
        // "a.jpg"; onSuccess reports this key.
        objectKey = Constants.OSS_PATH + imgName;

        // Before a successful refresh has stored a bucket, this is an empty string.
        String ossBucket = SPUtils.getInstance().getString(Constants.OSS_BUCKET);

        PutObjectRequest put = new PutObjectRequest(ossBucket, objectKey, localPath);
        // Asks the SDK to check the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);

        OssCallBackBean ossCallBackBean = new OssCallBackBean();
        // The index travels with the success result so the caller can match the upload to its
        // slot.
        ossCallBackBean.setPosition(position);//回调是下标


        // The upload starts asynchronously and this method returns at once; the result arrives
        // only through the callbacks below.
        initOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Reports the object key, not a full URL; getOssPath can turn the key into one.
                ossCallBackBean.setPath(objectKey);
                callback.onSuccess(ossCallBackBean);
                // Cost is logged in seconds; for example, 2500 ms elapsed prints 2.5.
                LogUtils.e("upload cost: " + (System.currentTimeMillis() - upload_start) / 1000.f
                        + "\n" + "Bucket: " + SPUtils.getInstance().getString(Constants.OSS_BUCKET) + "\n"
                        + "Object: " + request.getObjectKey() + "\n"
                        + "ETag: " + result.getETag() + "\n"
                        + "RequestId: " + result.getRequestId() + "\n"
                        + "Callback: " + result.getServerCallbackReturnBody()

                );
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常

                String errMsg = "";

                // If both exceptions are present, the service message overwrites the client one;
                // if neither is, onFail receives an empty string.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();// 本地异常如网络异常等
                    errMsg = clientExcepion.toString();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    errMsg = serviceException.toString();// 服务异常
                }

                callback.onFail(errMsg);

            }
        });
    }
}
