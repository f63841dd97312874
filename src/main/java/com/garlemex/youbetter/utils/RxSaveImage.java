/*
 * Downloads an image by URL through Glide, copies it into a pictures subfolder named by a string
 * resource, and asks the media scanner to index it. saveImageToGallery builds the observable and
 * observes it on the main thread. A result becomes a toast with the folder path plus a success
 * callback, and an error becomes a toast of the exception message. The saved file name comes from
 * the URL, decoded and shortened by getFileName.
 */
package com.garlemex.youbetter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.net.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 *
 * 保存图片的kit
 */
public class RxSaveImage {

    /**
     * Signals an error when url or title is empty. The title is only checked and never used in the
     * path. Glide's get() blocks, which is why the work is subscribed on Schedulers.io().
     */
    private static Observable<String> saveImageAndGetPathObservable(final Activity context, final String url, final String title) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
                    emitter.onError(new Exception("请检查图片路径"));
                    return;
                }

                File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.pandora_photo));
                if (!appDir.exists()) {
                    // mkdir creates only the last folder, so the public pictures directory itself
                    // has to exist already.
                    appDir.mkdir();
                }
                String fileName = getFileName(EncodeUtils.urlDecode(url));
                File file = new File(appDir, fileName);
                try {
                    // downloadOnly with SIZE_ORIGINAL yields the downloaded source file without
                    // resizing. get() blocks this IO thread until that file is ready or loading
                    // fails.
                    File result = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    if (result != null) {
                        boolean suc = FileUtils.copy(result, file);
                        if (!suc) {
                            emitter.onError(new Exception("下载失败"));
                        }
                        // Runs after the copy so that the scanner finds the new file.
                        refreshGallery(context, file);
                    } else {
                        emitter.onError(new Exception("无法下载到图片"));
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }

                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()); // 在IO线程进行保存操作，并通知主线程
    }

    /**
     * 刷新Gallery
     *
     * @param file 更新到相册的文件
     */
    public static void refreshGallery(Context context, File file) {
        // Sends the media scanner broadcast for a file Uri so the image appears in the gallery.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
    }

    public static void saveImageToGallery(final Activity context, String url, String title, final ApiCallback listener) {
        ToastUtils.showShort("开始下载图片");
        saveImageAndGetPathObservable(context, url, title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String path) {
                        // The folder is rebuilt here because the emitted value is an empty string,
                        // not the saved path.
                        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), context.getString(R.string.pandora_photo));
                        ToastUtils.showShort(String.format(App.getApp().getString(R.string.picture_has_save_to),
                                appDir.getAbsolutePath()));
                        if (listener!= null){

                            listener.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Keeps only the last nine characters of the decoded URL and puts the current time in
     * milliseconds in front of them, so repeated saves of one URL get distinct names. Strings of
     * nine characters or fewer are kept whole. Slashes become underscores so the name cannot
     * create subfolders. Example: a decoded URL ending in /a/b12.jpg keeps a/b12.jpg and becomes
     * the millisecond time followed by a_b12.jpg.
     */
    private static String getFileName(String pathandname) {
        if (pathandname.length() > 9) {
            pathandname = System.currentTimeMillis() + pathandname.substring(pathandname.length()-9, pathandname.length());
        }
        return pathandname.replaceAll("/","_");
    }
}
