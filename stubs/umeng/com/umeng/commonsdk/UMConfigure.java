// Stand-in for Umeng common's UMConfigure (com.umeng.umsdk:common 2.0.0). The served jar fails
// this JVM's verifier (VerifyError: Expecting a stackmap frame; its bytecode is for Dalvik only).
// There is no Umeng server here: init only logs the app key, channel and device type.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType,
                            String pushSecret) {
        Log.i(TAG, "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
