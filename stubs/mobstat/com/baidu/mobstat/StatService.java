// Stand-in for Baidu Mobstat's StatService (com.baidu.mobstat:mtj-sdk-circle 4.0.7.5). The served
// jar fails this JVM's verifier (VerifyError: Expecting a stackmap frame; its bytecode is for
// Dalvik only). Page statistics have no server here: each call is logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class StatService {
    private static final String TAG = "StatService";

    public static void autoTrace(Context context) {
        Log.i(TAG, "autoTrace");
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient client) {
        Log.i(TAG, "trackWebView " + webView.getUrl());
    }
}
