// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push 6.0.1), whose served AAR fails this
// JVM's verifier (VerifyError) and ships Android-only native code. There is no push server here:
// register answers onSuccess on the main looper with a device token made on this device (a random
// UUID, kept in the app's preferences for the install), and keeps the callback, as the real agent
// does (getRegisterCallback). A message is delivered as the push channel would: an intent to the
// service class set with setPushIntentServiceClass, carrying the message JSON in "body" (see
// UmengMessageService).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler;
    private Class<? extends UmengMessageService> pushIntentServiceClass;
    private IUmengRegisterCallback registerCallback;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new Application (as each Robolectric test makes) gets a new agent.
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        registerCallback = callback;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        final String deviceToken = token;
        Log.i(TAG, "register deviceToken=" + deviceToken);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public IUmengRegisterCallback getRegisterCallback() {
        return registerCallback;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** The service that messages are delivered to. */
    public Class<? extends UmengMessageService> getPushIntentServiceClass() {
        return pushIntentServiceClass;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> clazz) {
        this.pushIntentServiceClass = clazz;
    }
}
