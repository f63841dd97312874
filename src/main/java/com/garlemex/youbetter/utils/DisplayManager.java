package com.garlemex.youbetter.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps the screen metrics read once at start (App.onCreate) for dp to px conversion.
 */
public class DisplayManager {

    private static DisplayMetrics displayMetrics;

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * dp to px, rounded; null before init.
     */
    public static Integer dip2px(float dipValue) {
        if (displayMetrics == null) {
            return null;
        }
        return (int) (dipValue * displayMetrics.density + 0.5f);
    }
}
