/*
 * Defines an HTTP client contract: file downloads report their lifecycle through FileCallback, and
 * GET or POST requests with string-map parameters return text or an error message through
 * Callback. Implementations must be Serializable.
 */
package com.garlemex.youbetter.utils.upgrade;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {

    void download(String url, String path, String fileName, FileCallback callback);

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);
    }

    interface Callback {

        void onError(String error);

        void onResponse(String result);
    }
}
