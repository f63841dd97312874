package com.garlemex.youbetter.utils;

import com.garlemex.youbetter.App;

/**
 * dp to px with the application's display density.
 */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        float density = App.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
