package com.garlemex.youbetter.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the screens of the login flow so that they can all be closed once the home screen
 * appears.
 */
public class CacheActivity {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes every remembered screen and forgets them.
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
