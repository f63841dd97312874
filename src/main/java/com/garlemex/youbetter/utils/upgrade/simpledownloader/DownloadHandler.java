/*
 * Posts a Runnable to the main Looper so it runs later on the UI thread.
 */
package com.garlemex.youbetter.utils.upgrade.simpledownloader;

import android.os.Handler;
import android.os.Looper;

class DownloadHandler {
    public static void postToUi(Runnable r) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }
}
