// Stand-in for Umeng push's UmengMessageService (com.umeng.umsdk:push 6.0.1), whose served AAR
// fails this JVM's verifier (VerifyError) and ships Android-only native code. The push channel
// delivers a message by starting the app's subclass (PushAgent.setPushIntentServiceClass) with an
// intent carrying the message JSON in "body"; as in the real one (a JobIntentService), each start
// hands that intent to onMessage on one worker thread, in order, then the service stops itself.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class UmengMessageService extends Service {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        WORKER.execute(() -> {
            if (intent != null) {
                onMessage(this, intent);
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
