/*
 * clearAllCache passes each cache directory to deleteDir with deleteSelf false, so the contents
 * are removed but the directories themselves remain.
 */
package com.garlemex.youbetter.utils;

import android.os.Environment;

import com.garlemex.youbetter.App;

import java.io.File;

/**
 * Clears the app's cache.
 */
public class CleanMessageUtil {

    /**
     * Deletes the contents of the internal cache directory and, when mounted, the external one.
     */
    public static void clearAllCache() {
        deleteDir(App.getApp().getCacheDir(), false);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(App.getApp().getExternalCacheDir(), false);
        }
    }

    /**
     * Deletes depth first, children before their parent. A null or missing file counts as already
     * gone, and the first child that cannot be deleted stops the walk and returns false.
     */
    private static boolean deleteDir(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteDir(child, true)) {
                        return false;
                    }
                }
            }
        }
        return !deleteSelf || dir.delete();
    }
}
