/*
 * Static entry points over SimpleDownloader: two asynchronous downloads that report through an
 * OnSimpleDownloadListener, and one synchronous download that returns the File. The short overload
 * saves into the app's cache directory under a file name taken from the URL by
 * BaseTools.getNameBuyUrl.
 */
package com.garlemex.youbetter.utils.upgrade.simpledownloader;

import android.text.TextUtils;

import com.garlemex.youbetter.App;
import com.garlemex.youbetter.utils.BaseTools;

import java.io.File;

public class DownloadApi {
    //异步
    public static void download(String url, String filePath, String fileName, final OnSimpleDownloadListener downloadListener){
        SimpleDownloader.download(url,filePath,fileName,downloadListener);
    }
    //异步
    public static void download(String url, final OnSimpleDownloadListener downloadListener){
        // A null or empty URL is dropped silently: no download starts and the listener is never
        // called.
        if (!TextUtils.isEmpty(url))
        SimpleDownloader.download(url, App.getApp().getCacheDir().getAbsolutePath(), BaseTools.getNameBuyUrl(url),downloadListener);
    }

    //同步
    public static File syncDownload(String url, String dirPath, String fileName){
        return SimpleDownloader.syncDownloadFile(url,dirPath,fileName);
    }
}
