/*
 * Downloads an upgrade APK on a pool thread and reports back through callbacks posted to the main
 * thread. bindService both starts and binds the service, and the binder's start goes to
 * startDownload, which builds the object-storage url and the file name, then runs
 * SimpleDownloader.downloadFile in the background. Progress, success and failure are posted
 * through mainHandler. The downloading flag blocks overlapping downloads and is cleared only in
 * those posts. After a success the service stops itself.
 */
package com.garlemex.youbetter.utils.upgrade;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.garlemex.youbetter.mvp.model.bean.ResponseUpgradeAPPBean;
import com.garlemex.youbetter.net.OssService;
import com.garlemex.youbetter.utils.ThreadPoolManager;
import com.garlemex.youbetter.utils.upgrade.simpledownloader.SimpleDownloader;

import java.io.File;
import java.util.List;

/**
 * Downloads the new APK for SelfUpgradeActivity. Bound through bindService; the callbacks arrive
 * on the main thread.
 */
public class DownloadService extends Service {

    /**
     * Every callback is posted through this handler, so callback code may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set before the worker starts and cleared in the success or failure post; while it is true,
     * further start calls return with no callback at all.
     */
    private boolean downloading;

    public static void bindService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, DownloadService.class);
        // Starting as well as binding keeps the service running if the caller unbinds
        // mid-download; it stops itself only after a success.
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
        /**
         * Downloads the APK named by info.getApkId(). A second start while one download runs is
         * ignored.
         */
        public void start(ResponseUpgradeAPPBean.DataBean info, DownloadCallback callback) {
            startDownload(info, callback);
        }
    }

    private void startDownload(ResponseUpgradeAPPBean.DataBean info, DownloadCallback callback) {
        if (downloading) {
            return;
        }
        // Checked after the busy check, so a bad request made during a running download is dropped
        // without onError.
        if (info == null || TextUtils.isEmpty(info.getApkId())) {
            callback.onError("no apk");
            return;
        }
        downloading = true;
        String url = OssService.getOssPath(info.getApkId());
        // Falls back to cache/apk when external storage is unavailable; downloadFile creates the
        // folder if it is missing.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getCacheDir(), "apk");
        }
        String dirPath = dir.getAbsolutePath();
        // Example: version 2.1 gives <package name>_2.1.apk; a file of that name already in the
        // folder is replaced.
        String fileName = getPackageName() + "_" + info.getVersion() + ".apk";
        callback.onStart();
        ThreadPoolManager.getInstance().execute(() -> {
            // One-element arrays let the progress lambda keep the last reported total and percent;
            // both start at -1 so the first chunk always reports.
            long[] max = {-1};
            int[] percent = {-1};
            try {
                File file = SimpleDownloader.downloadFile(url, dirPath, fileName, (done, total) -> {
                    // setMax is posted only when the total changes, normally once per download; a
                    // server that sends no length gives -1.
                    if (total != max[0]) {
                        max[0] = total;
                        mainHandler.post(() -> callback.setMax(total));
                    }
                    // At most one post per whole percent: with a total of 10,000,000, done 150,000
                    // gives p 1, and chunks up to 199,999 post nothing more. With no length, p
                    // stays 0, so only the first chunk reports, with progress 0.
                    int p = total > 0 ? (int) (done * 100 / total) : 0;
                    if (p != percent[0]) {
                        percent[0] = p;
                        float progress = total > 0 ? (float) done / total : 0f;
                        mainHandler.post(() -> callback.onProgress(progress, total));
                    }
                });
                mainHandler.post(() -> {
                    // Cleared before the callbacks run, so a callback can start another download.
                    downloading = false;
                    // onFinish false means the download is not to be installed now. Otherwise a
                    // screen in front is told, and it installs the file (its own button here).
                    if (callback.onFinish(file) && isAppOnForeground()) {
                        callback.onInstallAppAndAppOnForeground(file);
                    }
                    // Only the success path stops the service; after an error it keeps running.
                    stopSelf();
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    downloading = false;
                    // The message may be null.
                    callback.onError(e.getMessage());
                });
            }
        });
    }

    /**
     * True when a process named after the package has foreground importance; a missing system
     * service or process list counts as not in front.
     */
    private boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (getPackageName().equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public interface DownloadCallback {
        void onStart();

        void setMax(long total);

        void onProgress(float progress, long total);

        /**
         * @return true when the file is to be installed
         */
        boolean onFinish(File file);

        /**
         * Called after onFinish returned true while the app is in front.
         *
         * @return true when the callback started the install itself
         */
        boolean onInstallAppAndAppOnForeground(File file);

        void onError(String msg);
    }
}
