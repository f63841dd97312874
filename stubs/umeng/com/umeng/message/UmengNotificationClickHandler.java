// Stand-in for Umeng push's UmengNotificationClickHandler (com.umeng.umsdk:push 6.0.1), whose
// served AAR fails this JVM's verifier (VerifyError) and ships Android-only native code. The app
// subclasses it and sets it on PushAgent (notificationClickHandler); a tapped message with a custom
// action goes to dealWithCustomAction. This base does nothing with it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
