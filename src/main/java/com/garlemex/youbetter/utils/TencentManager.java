/*
 * Holds the application and a WeChat API client in static fields for the other utilities.
 * initTencent always stores the application but leaves iwxapi unset when appId is empty.
 */
package com.garlemex.youbetter.utils;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 第三方开放平台
 */

public class TencentManager {

    /** APP上下文对象 */
    public static Application _instance;
    public static IWXAPI iwxapi;

    /**
     * 初始化
     */
    public static void initTencent(Application context, String appId) {
        _instance = context;

        // 空appId判断
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        iwxapi = WXAPIFactory.createWXAPI(context, appId);
    }
}
