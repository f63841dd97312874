// Stand-in for Umeng push's UTrack (com.umeng.umsdk:push 6.0.1), whose served AAR fails this JVM's
// verifier (VerifyError) and ships Android-only native code. There is no Umeng server to report
// to: trackMsgClick logs the click.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final String TAG = "UTrack";

    private static UTrack instance;

    private final Context context;

    private UTrack(Context context) {
        this.context = context;
    }

    public static synchronized UTrack getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new UTrack(app);
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i(TAG, "trackMsgClick title=" + msg.title + " extra=" + msg.extra);
    }
}
