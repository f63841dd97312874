/*
 * Shows an H5 page inside a WebView and lets the page call back into the app. The static loadUrl
 * helpers pack title, source, URL and a title-change flag into the launch Intent. onCreate reads
 * those extras, builds the toolbar and WebView, syncs cookies, then loads the URL and any matching
 * deep link, but only while the network is connected. The chrome client, view client and JS
 * interface all receive this activity and drive it through the IWebPageView callbacks. Back
 * presses close fullscreen video first, then walk the web history, then finish; a share sheet
 * reports success to the page by running JavaScript.
 */
package com.garlemex.youbetter.utils.webview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.net.ApiCallback;
import com.garlemex.youbetter.net.api.BaseUrl;
import com.garlemex.youbetter.ui.MainActivity;
import com.garlemex.youbetter.utils.PermissionSettingsUtil;
import com.garlemex.youbetter.utils.RxSaveImage;
import com.garlemex.youbetter.utils.ShareUtils;
import com.garlemex.youbetter.utils.account.AccountManager;
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog;
import com.garlemex.youbetter.utils.dialog.DialogDiscoveryShare;
import com.garlemex.youbetter.utils.dialog.RxPermissionDialog;
import com.garlemex.youbetter.utils.webview.config.ClickInterface;
import com.garlemex.youbetter.utils.webview.config.FullscreenHolder;
import com.garlemex.youbetter.utils.webview.config.IWebPageView;
import com.garlemex.youbetter.utils.webview.config.MyWebChromeClient;
import com.garlemex.youbetter.utils.webview.config.MyWebViewClient;
import com.garlemex.youbetter.view.Toolbar;

/**
 * description：WebView 页面，配合js接口
 */
public class WebViewActivity extends AppCompatActivity implements IWebPageView {

    /**
     * 接收Intent 参数
     */
    public static String TITLE = "mTitle";
    /**
     * Extra key for a boolean; when it is false, setTitle ignores page titles and the toolbar
     * keeps the launch title.
     */
    public static String TITLE_CHANGE = "title_change";

    /**
     * Name reported to page statistics in onResume and onPause; it is the source when that is
     * non-empty, otherwise the title.
     */
    private String pageName;
    private String type;
    private long startLearnTime;
    private String mTitle;
    private String mUrl;
    private String mSource;
    private WebView webView;
    Context mContext;
    private ProgressBar mProgressBar;
    private MyWebChromeClient mWebChromeClient;
    private ImmersionBar mImmersionBar;
    /**
     * Starts as the layout's view, but fullViewAddView replaces it with a new FullscreenHolder
     * each time a custom view is shown.
     */
    private FrameLayout videoFullView;// 全屏时视频加载view
    private boolean isMaterType;
    private SPUtils sp;
    private Toolbar mTitleToolBar;
    private SPUtils spUtils;
    private String productId;
    private DialogDiscoveryShare dialog;
    private Bitmap bm;
    private Dialog dialogDownloadImg;
    private RxPermissions rxPermissions;
    /**
     * 是否是二维码
     */
    boolean isQRCode = false;
    private Bundle extras;
    /**
     * Defaults to true, so a launch without extras still lets page titles replace the toolbar
     * title.
     */
    private boolean titleChangeFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is applied before the content view is set.
        initImmersionBar();
        setContentView(R.layout.activity_web_view);
        mContext = this;
        // Intent data must be read first, because initTitle shows mTitle and derives pageName, and
        // the cookie sync and load below both use mUrl.
        getIntentData();
        initTitle();
        initWebView();
        // Cookies are synced before the first loadUrl so that the first request already carries
        // them.
        WebViewHelper.syncCookie(mContext, webView, mUrl);
        // When offline this only shows a toast and returns, so neither mUrl nor a deep link is
        // loaded, although the WebView stays fully configured.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.error_by_net_lose); // web页面没有网络加载不出来
            return;
        }
        LogUtils.w("url", mUrl);
        webView.loadUrl(mUrl);// 加载需要显示的网页
        // The launch Intent's data is handled after the main URL, so a link that passes the filter
        // replaces the page that just started loading.
        getDataFromBrowser(getIntent());


    }

    /**
     * 获取Intent值
     */
    private void getIntentData() {
        // Without extras every string field stays null and titleChangeFlag stays true; with
        // extras, a missing key becomes an empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            mTitle = extras.getString(TITLE, "");
            mSource = extras.getString(Constants.SOURCE, "");
            titleChangeFlag = extras.getBoolean(TITLE_CHANGE, true);
            mUrl = extras.getString(Constants.URL, "");
        }
    }

    private void initTitle() {
        mProgressBar = findViewById(R.id.pb_progress);
        webView = findViewById(R.id.webview_detail);
        videoFullView = findViewById(R.id.video_fullView);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mTitleToolBar.setTbTitle(mTitle);

        // Example: source "home_banner" and title "Help" give "home_banner", while an empty source
        // gives "Help".
        pageName = !TextUtils.isEmpty(mSource) ? mSource : mTitle;

        // Uses the same order as the hardware back key in onKeyDown: leave fullscreen video, then
        // go back in history, then finish.
        mTitleToolBar.setOnBackClickListener(v -> {
            if (mWebChromeClient.inCustomView()) {
                hideCustomView();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                handleFinish();
            }
        });

    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // With TITLE_CHANGE false the call is ignored, so the toolbar keeps the title passed at
        // launch.
        if (!titleChangeFlag) {
            return;
        }
        mTitleToolBar.setTbTitle(title);
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // The bar stays visible until startProgress reaches 100 or hindProgressBar is called.
        mProgressBar.setVisibility(View.VISIBLE);
        WebViewHelper.setWebViewSettings(mContext, webView);
        mWebChromeClient = new MyWebChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);
        StatService.trackWebView(mContext, webView, mWebChromeClient); // 必须放在 webview.setWebChromeClient(client)之后，否则不能统计到页面元素的交互情况。

        // Js交互，与h5关联
        webView.addJavascriptInterface(new ClickInterface(this), Constants.JS_YOUBEILEAPP);
        // 可以覆盖跳转页面
        webView.setWebViewClient(new MyWebViewClient(this));
        // The listener returns handleLongImage's result, so a long press is consumed only when it
        // lands on a linked image.
        webView.setOnLongClickListener(v -> handleLongImage());
    }

    @Override
    public void addImageClickListener() {

    }

    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        // INVISIBLE rather than GONE keeps the WebView's place in the layout while fullscreen
        // video covers the window.
        webView.setVisibility(View.INVISIBLE);
    }//全屏时隐藏

    @Override
    public void fullViewAddView(View view) {
        // The decor view is cast to FrameLayout, and a fresh FullscreenHolder wrapping the page's
        // custom view is stacked on top of the whole window.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        videoFullView = new FullscreenHolder(this);
        videoFullView.addView(view);
        decor.addView(videoFullView);
    }

    @Override
    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);
    }

    /**
     * Only API 23 and above are styled. Translucent status is cleared and system bar backgrounds
     * are enabled so that setStatusBarColor takes effect, and the light-status-bar flag makes the
     * icons dark on the white bar.
     */
    protected void initImmersionBar() {
        // Android 6.0 及以上：白色状态栏，深色状态栏图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void startProgress(int progress) {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        // Example: 40 shows the bar at 40 percent, and 100 hides it again.
        if (progress == 100) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public FrameLayout getVideoFullView() {
        return videoFullView;
    }

    public void hideCustomView() {
        // The chrome client removes the custom view first; then portrait is forced back only if
        // fullscreen changed the orientation.
        mWebChromeClient.onHideCustomView();
        // 退出全屏后恢复竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File-chooser results are routed by request code to the pre-Android-5 or the Android-5
        // upload callback; any other code is ignored here.
        if (requestCode == MyWebChromeClient.FILECHOOSER_RESULTCODE) {
            mWebChromeClient.mUploadMessage(data, resultCode);
        } else if (requestCode == MyWebChromeClient.FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            mWebChromeClient.mUploadMessageForAndroid5(data, resultCode);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to the running activity goes through the same filter as at launch; the
        // extras and the title are not re-read.
        getDataFromBrowser(intent);
    }

    /**
     * Loads a link's page only when it is one of the app's own H5 pages (the page gets the JS
     * bridge), with its query and fragment.
     */
    private void getDataFromBrowser(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                String url = uri.toString();
                // The trailing slash makes the base URL alone fail, as does any URL whose text
                // only begins like the base; the base followed by "/a?b=1#c" passes and loads as
                // is.
                if (url.startsWith(BaseUrl.INSTANCE.getH5Url() + "/")) {
                    webView.loadUrl(url);
                }
            } catch (Exception e) {
                // Any exception while reading or loading the link is printed and ignored, so a bad
                // link cannot crash the activity.
                e.printStackTrace();
            }
        }
    }

    /**
     * 长按图片
     */
    private boolean handleLongImage() {
        // The hit test describes the element under the latest touch.
        final WebView.HitTestResult result = webView.getHitTestResult();
        // Only an image inside a link (SRC_IMAGE_ANCHOR_TYPE) opens the save dialog; a plain image
        // hit returns false.
        if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String hint = isQRCode ? getString(R.string.btn_save_QR_img) : getString(R.string.btn_save_img);
            // The dialog is built once and then reused, so its hint text comes from isQRCode at
            // the first long press; later presses only reshow it if the activity is not finishing
            // and it is not already showing.
            if (dialogDownloadImg == null) {
                dialogDownloadImg = CustomServiceDialog.showBottomBigDialog(this, hint,
                        0, () -> {
                            rxPermissions = new RxPermissions(this);
                            // requestEachCombined emits one combined result for both storage
                            // permissions; granted is true only when both are granted.
                            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(permission -> {
                                if (permission.granted) {
                                    // 取最近一次长按的图片地址
                                    String picUrl = webView.getHitTestResult().getExtra();
                                    LogUtils.e("picUrl", picUrl);
                                    RxSaveImage.saveImageToGallery(WebViewActivity.this, picUrl, picUrl, new ApiCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            if (mContext != null) {
                                                boolean qrCode = isQRCode;
                                            }
                                        }
                                    });
                                } else {
                                    // A rationale means a denial that may be asked again, so only
                                    // a toast is shown; otherwise the permission dialog is shown
                                    // with the same message.
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        ToastUtils.showShort(R.string.goods_check_write_permission);
                                    } else {
                                        RxPermissionDialog.showRxPermissionDialog(WebViewActivity.this,
                                                getString(R.string.goods_check_write_permission));
                                    }
                                }
                            });

                        });
            } else if (!isFinishing() && !dialogDownloadImg.isShowing()) {
                dialogDownloadImg.show();
            }
            // Returning true consumes the long press so the WebView's default handling does not
            // also run.
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebChromeClient.inCustomView()) {
                hideCustomView();
                return true;
            }
            // When the history is empty, handleFinish runs and false is returned, so the key also
            // passes on to default handling.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                handleFinish();
            }

        }
        return false;
    }

    public void handleFinish() {
        // From API 21, finishAfterTransition lets any exit transition play before the activity
        // closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        webView.onResume();
        // resumeTimers resumes JavaScript timers for every WebView in the process, not only this
        // one.
        webView.resumeTimers();

        // 页面统计：手动统计页面(每个页面都需要加上)
        StatService.onPageStart(this, "" + pageName);// 建议在Resume时候调用
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Hides any open keyboard when the page leaves the foreground.
        KeyboardUtils.hideSoftInput(webView);// 隐藏键盘
        // 页面统计：手动统计页面(每个页面都需要加上)
        StatService.onPageEnd(this, "" + pageName);// 建议在Pause的时候调用
    }

    /**
     * JS跳转分享
     */
    public void toShare(String title, String desc, String url, String imgUrl) {
        // When the login check returns false, nothing is shared here.
        if (!AccountManager.getInstance().isLoginAndJumpLoginActivity()) {
            // 未登录跳转登录页面
        } else {
            // Every call builds a new share dialog, which replaces the one held in the field.
            showDialog(v -> {
                switch (v.getId()) {
                    // 微信朋友圈
                    case R.id.ll_wechat_moment:
                        // The launcher icon is decoded again on each click to serve as the share
                        // thumbnail.
                        bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
                        ShareUtils.shareContentToWechatCircle(WebViewActivity.this,
                                title,
                                bm,
                                desc,
                                url);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The page is notified right after the share call returns.
                        notifyH5TrackInvite();
                        break;
                    // 微信好友
                    case R.id.ll_wechat_friend:
                        bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
                        ShareUtils.shareContentToWeChat(WebViewActivity.this,
                                title,
                                bm,
                                desc,
                                url);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        notifyH5TrackInvite();
                        break;
                    // Cancel only dismisses the dialog; the page is not notified.
                    case R.id.mBtn_Cancel:
                        dialog.dismiss();
                        break;
                }
            }, 0);
        }
    }

    /**
     * 通知H5
     */
    private void notifyH5TrackInvite() {
        // evaluateJavascript must run on the UI thread, and the null check covers a call made
        // after the WebView reference is cleared; the script's result is ignored.
        runOnUiThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript("youbetterJSBridge.callEvent('shareSuccess')", value -> {
                });
            }
        });
    }

    /**
     * 底部弹框
     */
    private void showDialog(DialogDiscoveryShare.SelectDialogClickListener listener, int type) {
        // The dialog is shown only when the activity is not finishing, but setType runs either
        // way; toShare always passes 0.
        dialog = new DialogDiscoveryShare(this, R.style.transparentFrameWindowStyle, listener);
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setType(type);

    }

    public String getWebViewUrl() {
        // Returns the URL the WebView currently shows, which may differ from mUrl after navigation
        // or a deep link.
        return webView.getUrl();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the save dialog before destruction keeps its window from outliving the
        // activity.
        if (dialogDownloadImg != null) {
            dialogDownloadImg.dismiss();
            dialogDownloadImg = null;
        }
        if (videoFullView != null) {
            videoFullView.clearAnimation();
            videoFullView.removeAllViews();
        }
        WebViewHelper.destroy(webView);
        ImmersionBar.with(this).destroy();
        mProgressBar.clearAnimation();
        super.onDestroy();
    }

    /**
     * 直接跳转，不携带额外参数
     *
     * @param context  上下文
     * @param title    标题
     * @param url Web展示地址
     */
    public static void loadUrl(Context context, String title, String url) {
        // Uses an empty source and titleChange false, so the launch title stays fixed and
        // statistics use the title.
        loadUrl(context, title, url, "", false);
    }

    /**
     * web页面是否修改title
     *
     * @param context
     * @param title
     * @param url
     * @param titleChange
     */
    public static void loadUrl(Context context, String title, String url, boolean titleChange) {
        // The source stays empty, so pageName falls back to the title.
        loadUrl(context, title, url, "", titleChange);
    }

    /**
     * 携带额外参数跳转
     *
     * @param context  上下文
     * @param title    标题
     * @param source   页面来源，用于百度统计
     * @param url Web展示地址
     */
    public static void loadUrl(Context context, String title, String url, String source, boolean titleChange) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(Constants.SOURCE, source);
        intent.putExtra(Constants.URL, url);
        intent.putExtra(TITLE_CHANGE, titleChange);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When the app is not alive, MainActivity starts in a cleared task with this page on top,
        // so back from the page returns to MainActivity.
        if (PermissionSettingsUtil.isAppAlive()){
            context.startActivity(intent);
        }else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent[] intents = new Intent[]{mainIntent, intent};
            context.startActivities(intents);
        }

    }

}
