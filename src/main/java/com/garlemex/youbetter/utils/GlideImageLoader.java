/*
 * Adapts the image picker's ImageLoader to Glide, loading local file paths into views for both the
 * grid and the preview.
 */
package com.garlemex.youbetter.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    /**
     * The path is taken as a local file and wrapped in a file Uri; the width and height arguments
     * are not passed to Glide.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .into(imageView);

    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .into(imageView);

    }

    @Override
    public void clearMemoryCache() {

    }
}
