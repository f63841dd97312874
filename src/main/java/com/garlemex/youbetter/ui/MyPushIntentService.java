/*
 * Handles Umeng push messages by turning each one into a system notification that opens a screen
 * chosen from the message extras. onMessage parses the JSON body into a UMessage, maps its
 * jumpType extra to a target activity with its extras, then calls showNotification and reports a
 * click for the message to Umeng through UTrack. showNotification clears the app's existing
 * notifications and posts the new one under a random id, wrapping the intent in a PendingIntent.
 * Any exception while parsing or building is caught and logged, so a bad message is dropped
 * without a notification.
 */
package com.garlemex.youbetter.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.ui.home.PictureBookActivity;
import com.garlemex.youbetter.ui.mine.LoginActivity;
import com.garlemex.youbetter.ui.mine.MineMessageActivity;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.utils.webview.WebViewActivity;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();
    /**
     * Keeps the last jumpType between messages; each message that has extras overwrites it.
     */
    private String messageType = "";
    private String parameter;


    @Override
    public void onMessage(Context context, Intent intent) {

        try {
            // The payload arrives as JSON text under the "body" extra; a missing or invalid body
            // makes the JSONObject constructor throw, and the catch below logs it.
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            LogUtils.e("ummessage: " + message);

            Map<String, String> map = msg.extra;
            //创建自定义通知栏
            Intent resultIntent = new Intent();

            // webView forwards its extra as a string, so a missing value arrives as "null". Any
            // other or missing jumpType leaves the intent without a target class.
            if (null != map) {
                messageType = map.get("jumpType");
                // "1000" opens the login screen without extras.
                if ("1000".equals(messageType)) {

                    resultIntent.setClass(context, LoginActivity.class);

                } else if ("webView".equals(messageType)) {
                    parameter = map.get("webUrl");
                    resultIntent.setClass(context, WebViewActivity.class);
                    resultIntent.putExtra("url", "" + parameter);
                } else if ("courseDetail".equals(messageType)) {
                    parameter = map.get("course_id");
                    resultIntent.setClass(context, PictureBookActivity.class);
                    // PictureBookActivity reads the book under SOURCE; onMessage runs on a worker
                    // thread, so the book is looked up here.
                    resultIntent.putExtra(Constants.SOURCE, BaseTools.findPictureBook(parameter));
                } else if ("messageDetail".equals(messageType)) {

                    // messageDetail opens the message screen without passing any id.
                    resultIntent.setClass(context, MineMessageActivity.class);
                }

                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context, not from an activity.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }


            // The notification is posted even when the intent has no target class, which happens
            // when there are no extras or the jumpType is unknown.
            showNotification(context, msg, resultIntent);
            //发给友盟后台
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            //自定义消息的数据解析出错，会在此处抛出异常
        }

    }


    public void showNotification(Context context, UMessage msg, Intent resultIntent) {

        // The id is random, seeded from nanoTime, so each notification gets its own id; cancelAll
        // below clears the earlier ones anyway.
        int notificationId = new Random(System.nanoTime()).nextInt();
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        // Removes every notification the app is showing, so only the latest push stays visible.
        notificationManager.cancelAll();
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);


        Notification notificaton = builder.getNotification();
        // Request code 0 with FLAG_UPDATE_CURRENT means that, for intents with the same target,
        // the newest extras replace those of any earlier PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Setting contentIntent makes a tap launch resultIntent, and setAutoCancel removes the
        // notification after that tap.
        notificaton.contentIntent = pIntent;
        notificationManager.notify(notificationId, notificaton);
    }
}
