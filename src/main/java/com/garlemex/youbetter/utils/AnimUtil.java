package com.garlemex.youbetter.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons.
 */
public class AnimUtil {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 100;

    /**
     * The view shrinks a little while pressed and comes back on release. The touch is not
     * consumed, so the view's click listener still fires.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnTouchScaleAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
