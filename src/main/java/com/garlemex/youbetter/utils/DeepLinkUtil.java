package com.garlemex.youbetter.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

/**
 * Links into other apps.
 */
public class DeepLinkUtil {

    /**
     * Opens the app's page in a market (to rate it). marketPkg picks a market app; empty lets the
     * system choose. Nothing happens when no market is installed.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        if (context == null || TextUtils.isEmpty(appPkg)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
    }
}
