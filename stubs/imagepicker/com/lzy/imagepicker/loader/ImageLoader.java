// Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker, lzy), which no registry here serves:
// the app supplies one to draw local image files into the picker's views.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
