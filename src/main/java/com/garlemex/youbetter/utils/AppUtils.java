/*
 * Works out the current process name in three steps and stops at the first that gives one. It
 * first looks for the ActivityManager entry whose pid matches this process, then reads the first
 * string in /proc/self/cmdline, and otherwise returns the package name.
 */
package com.garlemex.youbetter.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's own process helpers (not blankj's AppUtils).
 */
public class AppUtils {

    /**
     * The name of the process this code runs in: from ActivityManager, else /proc/self/cmdline,
     * else the package name (the main process's name).
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            // cmdline holds NUL-separated arguments, so only the bytes before the first NUL make
            // up the name, within the first 256 bytes. At end of stream n is -1, len stays 0 and
            // the block is skipped.
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) len++;
            if (len > 0) {
                String name = new String(buf, 0, len, StandardCharsets.UTF_8).trim();
                // A name that does not start with the package name is dropped and the method falls
                // through to the package name.
                if (name.startsWith(context.getPackageName())) {
                    return name;
                }
            }
        } catch (Exception ignored) {
        }
        return context.getPackageName();
    }
}
