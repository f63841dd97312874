/*
 * Starts OAID lookup through MdidSdkHelper with itself as the listener, and passes the OAID to an
 * AppIdsUpdater on the main thread. Callers set the listener first and then call getDeviceIds,
 * whose boolean says whether the SDK accepted the request. The SDK answers through OnSupport,
 * which reads the OAID, shuts the supplier down and posts the result.
 */
package com.garlemex.youbetter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.garlemex.youbetter.App;

public class MiitHelper implements IIdentifierListener {

    private static final String TAG = "deviceInfo";

    private AppIdsUpdater mListener;

    public MiitHelper setListener(AppIdsUpdater _listener) {
        mListener = _listener;
        return this;
    }

    /**
     * @return true 表示支持Oaid, false表示不支持
     */
    public boolean getDeviceIds() {
        App app = App.getApp();
        int ret = 0;
        try {
            ret = callFromReflect(app);
        } catch (Exception e) {
            LogUtils.w(TAG, "MiitHelper callFromReflect exception : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        LogUtils.w(TAG, "MiitHelper callFromReflect result code: " + ret);
        /*
         * ErrCode = 1008612;表示不支持的设备厂商
         * ErrCode = 1008613;表示不支持的设备
         * ErrCode = 1008611;表示加载配置文件出错
         * ErrCode = 1008614;表示获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
         */
        if (ret == 1008612) {
            return false;
        } else if (ret == 1008613) {
            return false;
        } else if (ret == 1008611) {
            return false;
        } else if (ret == 1008614) {
            return true;
        } else if (ret == 1008615) {
            return false;
        }
        // Any return code not matched above, such as 0, counts as supported.
        return true;
    }

    /**
     * 反射调用避免崩溃
     */
    private int callFromReflect(Context context) {
        //调用工具类
        int errCode = MdidSdkHelper.InitSdk(context, true, this);
        return errCode;
    }

    /**
     * 直接调用
     */
    private int directCall(Context context) {
        MdidSdk sdk = new MdidSdk();
        int errCode = sdk.InitSdk(context, this);
        return errCode;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        LogUtils.w(TAG, "MiitHelper isSupport -> " + isSupport);
        if (_supplier == null) {
            return;
        }
        // curIsSupport becomes 1 when either the flag or the supplier reports support. If
        // isSupported throws, nothing is posted; if getOAID throws after support was seen, a null
        // OAID is still posted.
        int curIsSupport = 0;
        String oaid = null;
        try {
            if (!isSupport) {
                if (_supplier.isSupported()) {
                    curIsSupport = 1;
                }
            } else {
                curIsSupport = 1;
            }
            oaid = _supplier.getOAID();
            LogUtils.w(TAG, "\nMiitHelper isSupport -> " + (isSupport ? "true" : "false") + ",\n\tOAID -> " + oaid);
            _supplier.shutDown();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (curIsSupport != 0 && mListener != null) {
            final String oaidVal = oaid;
            // mListener is read when the posted task runs, not when it is posted, so replacing the
            // listener before then changes who receives the OAID.
            new Handler(Looper.getMainLooper()).post(() -> mListener.oaid(oaidVal));
        }
    }

    public interface AppIdsUpdater {
        void oaid(String oaid);
    }
}
