/*
 * Streams an HTTP response into a file through one shared OkHttp client with 15 s connect and 30 s
 * read timeouts. downloadFile does the work on the caller's thread: it writes to fileName.tmp,
 * replaces any existing target only after the whole body has arrived, and reports each chunk of up
 * to 8 KiB to an optional listener. download runs it on the thread pool and posts percent, success
 * or failure to the UI through DownloadHandler. syncDownloadFile turns any failure into null.
 */
package com.garlemex.youbetter.utils.upgrade.simpledownloader;

import com.garlemex.youbetter.utils.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into dirPath/fileName, writing to a temporary file that is renamed when
 * complete.
 */
public class SimpleDownloader {

    /**
     * Shared by all downloads so OkHttp can reuse connections; the read timeout applies to each
     * wait for data, not to the whole transfer.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Bytes written so far and the full length (-1 when the server does not say).
     */
    public interface ProgressListener {
        void onProgress(long done, long total);
    }

    /**
     * Runs in the background; the listener is called on the main thread, with the progress in
     * percent while bytes arrive.
     */
    public static void download(String url, String dirPath, String fileName, OnSimpleDownloadListener listener) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                // Last posted percent; it starts at -1 so the first chunk posts, and repeated
                // values are not posted again.
                int[] last = {-1};
                File file = downloadFile(url, dirPath, fileName, (done, total) -> {
                    // Example: done 3,500 of total 7,000 gives 50; an unknown total (-1) gives 0
                    // for every chunk.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (listener != null && progress != last[0]) {
                        last[0] = progress;
                        DownloadHandler.postToUi(() -> listener.onDownloading(url, progress));
                    }
                });
                if (listener != null) {
                    // The path is the final file after the rename, not the .tmp file.
                    DownloadHandler.postToUi(() -> listener.onDownloadSuccess(url, file.getAbsolutePath()));
                }
            } catch (Exception e) {
                if (listener != null) {
                    DownloadHandler.postToUi(() -> listener.onDownloadFailed(url, e));
                }
            }
        });
    }

    /**
     * Downloads on the calling thread; null when the download fails.
     */
    public static File syncDownloadFile(String url, String dirPath, String fileName) {
        try {
            return downloadFile(url, dirPath, fileName, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads on the calling thread, reporting each chunk to listener (may be null).
     */
    public static File downloadFile(String url, String dirPath, String fileName, ProgressListener listener) throws IOException {
        File dir = new File(dirPath);
        // Missing parent folders are created; if that fails, nothing is requested from the
        // network.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        File target = new File(dir, fileName);
        // Partial data only ever lives in the .tmp file, so an interrupted transfer does not leave
        // a short file under the final name.
        File temp = new File(dir, fileName + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status fails even when a body exists; try-with-resources still closes the
            // response.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // -1 when the server sends no length; the listener gets it unchanged.
            long total = body.contentLength();
            long done = 0;
            // FileOutputStream truncates any .tmp left by an earlier attempt, so old bytes are
            // never mixed in.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            }
        }
        // renameTo does not overwrite on every file system, so the old target is deleted first;
        // between the two steps no file has the final name.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp);
        }
        return target;
    }
}
