/*
 * Sends content to WeChat in two ways. One is the open SDK client held in TencentManager.iwxapi,
 * which carries WXMediaMessage requests for web pages, images and mini programs. The other is
 * explicit Intents aimed at WeChat's share activities, for several images, a timeline post with
 * one file, or a video. Scene constants choose chat or timeline, and buildTransaction tags each
 * SDK request with a type prefix and the current time. A background thread loads share icons with
 * a disk cache in the application's files directory and reports back on the main thread. The SDK
 * and icon paths read static fields that TencentManager.initTencent sets.
 */
package com.garlemex.youbetter.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 微信分享
 */

public class ShareUtils {

    /**
     * A single static slot: registerShareListener replaces any previous listener and
     * unRegisterShareListener clears it.
     */
    public static ShareListener   listener;
    /**
     * Prefixes that buildTransaction puts in front of the timestamp to mark chat or timeline
     * requests.
     */
    private static final String WECHAT_TYPE = "wechat";
    private static final String WX_CIRCLE = "wxcircle";

    public static void registerShareListener(ShareListener listener){
        ShareUtils.listener = listener;
    }

    public static void unRegisterShareListener(){
        ShareUtils.listener = null;
    }

    /**
     * Falls back to the launcher icon when no bitmap is given, so the web page message always gets
     * a thumbnail. Title, description and URL are filled in after the request is assembled. This
     * works because msg and webpage are the same objects the request already holds.
     */
    private static void shareWeChat(Context context,int flag,String title, Bitmap bitmap, String desc, String url) {
        Bitmap f = bitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher): bitmap;
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.thumbData = bmpToByte(f);
        final SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction(flag);
        request.message = msg;

        msg.title = title;
        msg.description = desc;
        webpage.webpageUrl = url;
        // The scene is set and the request sent only when WeChat is installed. Otherwise a toast
        // asks the user to choose another way, and nothing is sent.
        if (TencentManager.iwxapi.isWXAppInstalled()) {
            request.scene = flag;
            TencentManager.iwxapi.sendReq(request);
        } else {
            ToastUtils.showShort("您未安装微信，请选择其他方式分享");
        }
    }

    /**
     * WXSceneSession targets a chat, while the circle variants pass WXSceneTimeline to post to the
     * timeline.
     */
    public static void shareContentToWeChat(Context context, String title, Bitmap bitmap,String desc, String url) {
        shareWeChat(context, SendMessageToWX.Req.WXSceneSession, title, bitmap, desc, url);
    }

    /**
     * 分享图片
     * @param bitmap
     */
    public static void shareImageToWechat(Bitmap bitmap) {
        shareImageToWX(SendMessageToWX.Req.WXSceneSession, bitmap);
    }

    /**
     * 分享图片
     * @param bitmap
     */
    public static void shareImageToWXCircle(Bitmap bitmap) {
        shareImageToWX(SendMessageToWX.Req.WXSceneTimeline, bitmap);
    }

    /**
     * 分享图片
     * @param imagePath
     */
    public static void shareImageToWechat(String imagePath) {
        shareImageToWX(SendMessageToWX.Req.WXSceneSession, imagePath);
    }

    /**
     * 分享图片
     * @param imagePath
     */
    public static void shareImageToWXCircle(String imagePath) {
        shareImageToWX(SendMessageToWX.Req.WXSceneTimeline, imagePath);
    }




    /**
     * Sends the full bitmap as the image object and a 144x144 JPEG of it as the thumbnail. Any
     * exception is printed and the share is dropped without telling the caller.
     */
    private static void shareImageToWX(int flag, Bitmap bitmap){
        try {
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject wxImageObject = new WXImageObject(bitmap);
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = wxImageObject;
            wxMediaMessage.thumbData = bmpToByte(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(flag);
            req.message = wxMediaMessage;
            if (TencentManager.iwxapi.isWXAppInstalled())
            {
                req.scene = flag;
                TencentManager.iwxapi.sendReq(req);
            }
            else
            {
                Toast.makeText(App.getApp(), "您未安装微信，请选择其他方式分享", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * WeChat reads the image from imagePath itself here, so no thumbnail bytes are built.
     * Exceptions are printed and swallowed as in the bitmap variant.
     */
    private static void shareImageToWX(int flag, String imagePath){
        try {
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = imagePath;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(imageObject);
            wxMediaMessage.mediaObject = imageObject;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(flag);
            req.message = wxMediaMessage;
            if (TencentManager.iwxapi.isWXAppInstalled())
            {
                req.scene = flag;
                TencentManager.iwxapi.sendReq(req);
            }
            else
            {
                Toast.makeText(App.getApp(), "您未安装微信，请选择其他方式分享", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到微信朋友圈
     *
     * @param context
     * @param title
     * @param bitmap
     * @param desc
     * @param url
     */
    public static void shareContentToWechatCircle(Context context, String title,
                                                            Bitmap bitmap, String desc, String url) {
        shareWeChat(context, SendMessageToWX.Req.WXSceneTimeline, title, bitmap, desc, url);
    }

    // bmp格式转byte格式
    private static byte[] bmpToByte(Bitmap m) {
        ByteArrayOutputStream output = null;

        try {
            // extractThumbnail center-crops and scales to 144x144 pixels. Only that thumbnail is
            // recycled after compressing; the caller's bitmap stays usable.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(m, 144, 144);
            output = new ByteArrayOutputStream();
            //压缩
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
            thumb.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the stream was never created, requireNonNull throws NullPointerException here instead
        // of returning bytes.
        return Objects.requireNonNull(output).toByteArray();
    }

    /**
     * bitmap转换为ByteArray
     */
    private static byte[] bmpToByteArray(Bitmap bmp, boolean flag) {
        // Scales to half the width and height, for example 800x600 down to 400x300, and compresses
        // at JPEG quality 100. flag decides whether the scaled copy is recycled. Any failure,
        // including a null bitmap, yields an empty array rather than null.
        byte[] result = new byte[0];
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2);
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
            if (flag && thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }
            result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建微信分享事物
     * @param flag
     * @return
     */
    private static String buildTransaction(int flag)  {
        // The session scene maps to the chat prefix and every other scene to the timeline prefix.
        // For example, a session request gets wechat followed by the current millisecond time.
        String type;
        if (flag == SendMessageToWX.Req.WXSceneSession) {
            type = WECHAT_TYPE;
        } else {
            type = WX_CIRCLE;
        }
        return TextUtils.isEmpty(type) ?
                String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Drawable转Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   //获取drawable的长
        int height = drawable.getIntrinsicHeight(); //获取drawable的高
        // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use the smaller RGB_565
        // format.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;             //获取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     //建立对应bitmap
        Canvas canvas = new Canvas(bitmap);         //建立对应bitmap的画布
        // The bounds match the bitmap size so that draw fills the whole canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);                      //把drawable内容画到画布中
        return bitmap;
    }

    /**
     * 新线程加载分享图标
     * @param iconUrl
     * @param listener
     */
    public static void getNetBitmap(String iconUrl, LoadShareBitmapListener listener) {
        // The load runs on a new thread because the download blocks. loadStart, and later
        // loadFinished followed by loadEnd, are posted to the main looper so the listener runs on
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.loadStart();
                        }
                    });
                    // The cache file is named by iconUrl's hashCode inside the application's files
                    // directory, and decodeFile returns null when it is absent, which starts the
                    // download. Example: a URL whose hashCode is -12345 is cached in a file named
                    // -12345.
                    Bitmap bmp = BitmapFactory.decodeFile(new File(TencentManager._instance.getFilesDir(), iconUrl.hashCode() + "").getAbsolutePath());
                    if (bmp == null) {
                        URL url = new URL(iconUrl);
                        try (InputStream in = url.openStream()) {
                            bmp = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace(); // the app icon below stands in
                        }
                        if (bmp != null) {
                            // Only a decoded bitmap is cached, so a failed download is tried again
                            // on the next call.
                            saveBitmap(bmp, iconUrl.hashCode() + "");
                        }
                    }
                    // Covers both a failed download and an undecodable stream, so loadFinished
                    // receives the launcher icon instead of null.
                    if (bmp == null) {
                        bmp = drawableToBitmap(TencentManager._instance.getApplicationInfo()
                                .loadIcon(TencentManager._instance.getPackageManager()));
                    }

                    final Bitmap finalBmp = bmp;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.loadFinished(finalBmp);
                            listener.loadEnd();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 保存bitmap到内部
     * @param mBitmap
     * @param mFileName
     */
    public static void saveBitmap(Bitmap mBitmap, String mFileName){
        // Any old copy is deleted first. PNG is lossless, so the quality value of 90 has no
        // effect. Write errors are printed and not reported to the caller.
        File f = new File(TencentManager._instance.getFilesDir(), mFileName);

        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 调起微信发送多张图片到朋友圈
     *
     * @param context
     */
    public static void sendImagesToWxCircle(Context context, String desc,ArrayList<Uri> imageUris) {
        try {
            // WeChat is detected through the SDK first and then through the package manager. The
            // explicit ShareToTimeLineUI component receives desc in the Kdescription extra.
            boolean isInstall = isAppInstalled(context, "com.tencent.mm");
            if (!isInstall) {
                ToastUtils.showLong(R.string.wechat_launch_error);
                return;
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.putExtra("Kdescription", desc);
            intent.setComponent(comp);
            // ACTION_SEND_MULTIPLE with EXTRA_STREAM as a Uri list sends all images in one intent.
            // FLAG_ACTIVITY_NEW_TASK is set because context may not be an Activity.
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends at most one file. On API 24 and above it uses a FileProvider content Uri under
     * Constants.AUTHORITY, because file Uris may not leave the app there; older versions get a
     * file Uri. A null or missing file still opens the composer, just without a stream.
     */
    public static void shareWechatMoment(Context context, String textContent, File file) {
        boolean isInstall = isAppInstalled(context, "com.tencent.mm");
        if (!isInstall) {
            ToastUtils.showLong(R.string.wechat_launch_error);
            return;
        }
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.putExtra("Kdescription", TextUtils.isEmpty(textContent) ? "" : textContent);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (file != null) {
            if (file.isFile() && file.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, Constants.AUTHORITY, file) : Uri.fromFile(file));
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null or empty list. Images are sent as a list, while for video only the
     * first Uri is sent. FLAG_GRANT_READ_URI_PERMISSION lets WeChat read content Uris.
     */
    public static void sendImagesToFriend(Context context, ArrayList<Uri> imageUris, boolean isVideo) {
        if (imageUris != null && imageUris.size() > 0) {
            boolean isInstall = isAppInstalled(context, "com.tencent.mm");
            if (!isInstall) {
                ToastUtils.showLong(R.string.wechat_launch_error);
                return;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            if (!isVideo) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            } else {
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }

    /**
     *  分享微信小程序
     * @param webpageUrl        兼容低版本的网页连接，最大长度为10K
     * @param userName          小程序中，原始小程序的ID（用于通过微信客户端打开到获取正确的小程序，如果此处传递的AppId不存在，则打开正式版的小程序）
     * @param miniprogramPath   小程序中，要分享的页面和扩展信息（例如：/pages/news/news）
     * @param miniprogramType   小程序中，小程序的版本（正式版，测试版，开发版）- 默认为正式版小程序
     * @param title             标题
     * @param desc              内容
     */
    public static void shareMiniProgrom(String webpageUrl,String userName,String miniprogramPath,int miniprogramType,String title,String desc,Bitmap bitmap){
        // Builds a mini program card for a chat only. The thumbnail is half the bitmap's size, and
        // that scaled copy is recycled afterwards. No install check is made before sendReq, unlike
        // the other SDK paths.
        WXMiniProgramObject miniProram = new WXMiniProgramObject();
        miniProram.webpageUrl = webpageUrl;
        miniProram.miniprogramType = miniprogramType;
        miniProram.userName = userName;
        miniProram.path = miniprogramPath;

        WXMediaMessage msg = new WXMediaMessage(miniProram);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = bmpToByteArray(bitmap, true);     // 前置，小程序new的对象，必须设置

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(SendMessageToWX.Req.WXSceneSession);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 前置，小程序new的对象，必须设置

        TencentManager.iwxapi.sendReq(req);
    }

    /**
     *  启动小程序
     * @param context
     * @param path      指定拉起小程序某个页面 否则跳转首页
     */
    public static void launchMiniProgram(Context context,String path) {
        boolean isInstall = isAppInstalled(context, "com.tencent.mm");
        if (!isInstall) {
            ToastUtils.showLong(R.string.wechat_launch_error);
            return;
        }
        // A new API object is created from Constants.WECHAT_APP_ID instead of reusing
        // TencentManager.iwxapi, and the release mini program type is requested.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WECHAT_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; //原始id
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 默认为0，开发版、体验版和正式版
        api.sendReq(req);
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        // Returns true if either the SDK reports WeChat installed or the package manager knows
        // packageName. getPackageInfo throws for an unknown package rather than returning null, so
        // the catch is the usual false path.
        if (WXAPIFactory.createWXAPI(context, Constants.WECHAT_APP_ID).isWXAppInstalled()) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转到微信扫一扫
     * 这里只是单纯的跳转微信扫一扫
     */
    public static void toWeChatScan (Context context) {
        if (context == null) {
            return;
        }
        try {
            String packageName = "com.tencent.mm";
            // getLaunchIntentForPackage returns null when the app is absent. The
            // NullPointerException from putExtra then lands in the catch, which shows the launch
            // error toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(R.string.wechat_launch_error);
        }
    }

    /**
     * Share result callback with a code and, on error, a message; it is held in the static
     * listener field.
     */
    public interface ShareListener{

        void success(int code);

        void error(int code, String msg);
    }

    /**
     * Callbacks from getNetBitmap, all run on the main thread: loadStart before loading, then
     * loadFinished with the bitmap followed by loadEnd.
     */
    public interface LoadShareBitmapListener{

        void loadStart();
        void loadEnd();
        void loadFinished(Bitmap bmp);
    }
}
