/*
 * Obtains a device identifier and caches it in SPUtils preferences under the Constants keys. Below
 * Android Q it asks for READ_PHONE_STATE and reads the IMEI, falling back to the OAID from
 * MiitHelper when no IMEI comes back; on Q and above it goes straight to the OAID. Cached values
 * are read back through the getters and hasDeviceIdentifier. A caller's Runnable runs once a value
 * has been stored, or once MiitHelper reports that OAID lookup cannot start.
 */
package com.garlemex.youbetter.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog;

import io.reactivex.disposables.Disposable;

public class DeviceUtil {
    public static String getOAIDFromSP() {
        return SPUtils.getInstance().getString(Constants.OAID);
    }
    public static String getIMEIFromSP() {
        return SPUtils.getInstance().getString(Constants.IMEI);
    }

    /**
     * On Q and above only a cached OAID counts, so a cached IMEI alone returns false there; below
     * Q either value is enough.
     */
    public static boolean hasDeviceIdentifier() {
        if (isAndroidQ()) {
            return BaseTools.isNotEmpty(getOAIDFromSP());
        } else {
            return BaseTools.isNotEmpty(getIMEIFromSP()) || BaseTools.isNotEmpty(getOAIDFromSP());
        }
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
    /**
     * The RxPermissions subscription is returned only on the pre-Q path, for the caller to
     * dispose; on Q and above this returns null after starting the OAID lookup. When the
     * permission is refused, runnable is not run.
     */
    public static Disposable getDeviceIdentifier(FragmentActivity activity, Runnable runnable) {
        if (isAndroidQ()) {
            getOAID(runnable);
        } else {
            return new RxPermissions(activity).requestEachCombined(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // Do something when this permission is granted
                            String imei = getIMEI();
                            // getIMEI returns an empty string on any failure, and that case falls
                            // back to the OAID lookup, which then decides whether runnable runs.
                            if (BaseTools.isNotEmpty(imei)) {
                                SPUtils.getInstance().put(Constants.IMEI, imei);
                                if (runnable != null) {
                                    runnable.run();
                                }
                            } else {
                                getOAID(runnable);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Combined permission request has been canceled
                            // TODO: 单独处理  permission fail
                            ToastUtils.showShort(R.string.goods_check_read_phone_permission);
                        } else {
                            // Check permission fail and show RxPermission Setting Dialog
                            if (BaseTools.isAlive(activity)) {
                                // Reached when the permission was denied with no rationale to
                                // show; the dialog is skipped when the activity is no longer
                                // alive.
                                CustomServiceDialog.showRxPermissionDialog(activity, activity.getString(R.string.goods_check_read_phone_permission));
                            }
                        }
                    });
        }
        return null;
    }

    /**
     * runnable runs when a non-empty OAID arrives and has been stored, or right away when
     * getDeviceIds returns false; if lookup starts but the OAID comes back empty, it is not run
     * from here.
     */
    public static void getOAID(Runnable runnable) {
        MiitHelper miitHelper = new MiitHelper();
        miitHelper.setListener(oaid -> {
            if (BaseTools.isNotEmpty(oaid)) {
                SPUtils.getInstance().put(Constants.OAID, oaid);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        if (!miitHelper.getDeviceIds()) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Returns the first non-empty value in this order on O and above: getImei(0), getImei(),
     * getMeid(0), getMeid(). The slot-0 calls have their own try, so a throw there still tries the
     * no-argument form, while a throw from a no-argument call lands in the outer catch and gives
     * "".
     */
    public static String getIMEI() {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm) {
                return deviceId;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    deviceId = tm.getImei(0);
                    if (!TextUtils.isEmpty(deviceId)){
                        return deviceId;
                    }
                } catch (Exception e) {
                }
                deviceId = tm.getImei();
                if (!TextUtils.isEmpty(deviceId)){
                    return deviceId;
                }
                try {
                    deviceId = tm.getMeid(0);
                    if (!TextUtils.isEmpty(deviceId)){
                        return deviceId;
                    }
                } catch (Exception e) {
                }
                deviceId = tm.getMeid();
                if (!TextUtils.isEmpty(deviceId)){
                    return deviceId;
                }
                return "";
            }
            // From M up to O the slot-0 device id is returned unchecked, so it can be null or
            // empty; callers test the result with isNotEmpty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
                deviceId = tm.getDeviceId(0);
                return deviceId;
            }
            deviceId = tm.getDeviceId();
            return deviceId;
        } catch (Exception e) {
            // Any failure here, including a SecurityException when READ_PHONE_STATE is not
            // granted, yields "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId() {
        return Settings.System.getString(App.getApp().getContentResolver(),Settings.Secure.ANDROID_ID);
    }


    public static void logDeviceInfo() {
        if(true){
            return;
        }
        String tag = "deviceInfo";
        logOaidInfo(tag);
    }

    private static void logOaidInfo(String tag) {
        LogUtils.d(tag, "getOAIDFromSP() -> " + getOAIDFromSP());
    }
}
