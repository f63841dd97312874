/*
 * Every public method ends in show, which drops empty text and then builds the toast on the main
 * thread. It runs directly when the caller is already there and otherwise posts through a Handler
 * on the main looper. Warnings and successes are centered, while plain toasts keep the system's
 * default position.
 */
package com.garlemex.youbetter.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.garlemex.youbetter.App;

/**
 * The app's own toasts: a warning (a failed check or request), a success and a plain short one.
 * Any thread may call them; null or empty text shows nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showWarn(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showWarn(@StringRes int resId) {
        showWarn(App.getApp().getString(resId));
    }

    public static void showSuccess(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    public static void showShort(@StringRes int resId) {
        showShort(App.getApp().getString(resId));
    }

    private static void show(CharSequence text, int duration, int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = () -> {
            Toast toast = Toast.makeText(App.getApp(), text, duration);
            // NO_GRAVITY means the default placement is left untouched.
            if (gravity != Gravity.NO_GRAVITY) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
