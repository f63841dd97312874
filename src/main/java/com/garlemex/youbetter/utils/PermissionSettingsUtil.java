package com.garlemex.youbetter.utils;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * App state checks used before opening screens from outside the app.
 */
public class PermissionSettingsUtil {

    /**
     * 应用存活: true while the app has at least one screen open.
     */
    public static boolean isAppAlive() {
        return !ActivityUtils.getActivityList().isEmpty();
    }
}
