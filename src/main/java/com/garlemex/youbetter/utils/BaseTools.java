package com.garlemex.youbetter.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.mvp.model.bean.HomePictureBookBean;
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean;
import com.garlemex.youbetter.mvp.model.bean.PushAction;
import com.garlemex.youbetter.net.RetrofitManager;
import com.garlemex.youbetter.ui.MainActivity;
import com.garlemex.youbetter.ui.home.PictureBookActivity;
import com.garlemex.youbetter.ui.mine.LoginActivity;
import com.garlemex.youbetter.ui.mine.MineMessageActivity;
import com.garlemex.youbetter.utils.scheduler.RxUtils;
import com.garlemex.youbetter.utils.webview.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers shared by the screens: click debounce, app version, sizes, resources,
 * system intents, and the router for banner, push and H5 actions.
 */
public class BaseTools {

    /**
     * Clicks closer together than this are dropped by isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -1;

    /**
     * True when the previous call came less than MIN_CLICK_DELAY_TIME ms ago. Every call records
     * its time, and the first call is never fast.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }

    public static String getVersionName() {
        try {
            PackageInfo info = App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    /**
     * Compares dotted versions part by part as numbers: above 0 when v1 is newer, 0 when equal,
     * below 0 when older. A missing or non-numeric part counts as 0, so "1.2" equals "1.2.0".
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parsePart(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) App.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.showSuccess("已复制");
        }
    }

    /**
     * Sizes a view from the window width: width = window width - marginDp, height = width * ratio.
     * A null view is ignored.
     */
    public static void setGroupLayoutParams(View view, int marginDp, float ratio) {
        if (view == null) {
            return;
        }
        int windowWidth = App.windowWidth > 0 ? App.windowWidth : getWindowWidth(view.getContext());
        int width = windowWidth - DensityUtil.dp2px(marginDp);
        setViewWidthAndHeight(view, width, (int) (width * ratio));
    }

    public static void setViewWidthAndHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Opens what a banner, a push click or an H5 page asks for, by jumpType: "1000" the login page,
     * "webView" the web page at jumpUrl, "courseDetail" the picture book whose id is jumpUrl,
     * "messageDetail" the message page. actionBar lets the page's own title fill the title bar.
     * A null context means the application; a null action does nothing.
     */
    public static void setMessageClickListener(Context context, PushAction action) {
        if (action == null || action.getJumpType() == null) {
            return;
        }
        final Context ctx = context != null ? context : App.getApp();
        String jumpUrl = action.getJumpUrl();
        switch (action.getJumpType()) {
            case "1000":
                LoginActivity.launchActivity(ctx, "", false);
                break;
            case "webView":
                if (!TextUtils.isEmpty(jumpUrl)) {
                    WebViewActivity.loadUrl(ctx, "", jumpUrl, action.getActionBar());
                }
                break;
            case "courseDetail":
                openPictureBook(ctx, jumpUrl);
                break;
            case "messageDetail":
                startScreen(ctx, new Intent(ctx, MineMessageActivity.class).putExtra(Constants.SOURCE, ""));
                break;
            default:
                LogUtils.e("unknown jumpType: " + action.getJumpType());
                break;
        }
    }

    /**
     * Looks the book up among the picture books the server lists and opens it.
     */
    private static void openPictureBook(Context ctx, String id) {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showWarn("获取数据失败！");
            return;
        }
        RetrofitManager.INSTANCE.getService().getPictureBookData()
                .compose(RxUtils.ioToMain())
                .subscribe(bean -> {
                    PictureBooksBean found = pickPictureBook(bean, id);
                    if (found != null) {
                        startScreen(ctx, new Intent(ctx, PictureBookActivity.class).putExtra(Constants.SOURCE, found));
                    } else {
                        ToastUtils.showWarn("获取数据失败！");
                    }
                }, e -> ToastUtils.showWarn("获取数据失败！"));
    }

    /**
     * The picture book with this id among those the server lists, or null. Blocks: call it off the
     * main thread.
     */
    public static PictureBooksBean findPictureBook(String id) {
        try {
            return pickPictureBook(RetrofitManager.INSTANCE.getService().getPictureBookData().blockingFirst(), id);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    private static PictureBooksBean pickPictureBook(HomePictureBookBean bean, String id) {
        if (id == null || bean == null || bean.getCode() != 0 || bean.getData() == null) {
            return null;
        }
        for (HomePictureBookBean.DataBean group : bean.getData()) {
            if (group == null || group.getPictureBooks() == null) continue;
            for (PictureBooksBean book : group.getPictureBooks()) {
                if (book != null && id.equals(book.getId())) {
                    return book;
                }
            }
        }
        return null;
    }

    /**
     * From an activity the screen simply opens. From elsewhere (a push click) it opens in a new
     * task, with MainActivity underneath when the app has no screen yet, so back leads home.
     */
    private static void startScreen(Context ctx, Intent intent) {
        if (ctx instanceof Activity) {
            ctx.startActivity(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PermissionSettingsUtil.isAppAlive()) {
            ctx.startActivity(intent);
        } else {
            Intent main = new Intent(ctx, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivities(new Intent[]{main, intent});
        }
    }

    public static void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(intent);
    }

    /**
     * Opens the system settings page of the package, where its permissions can be granted.
     */
    public static void launchAppDetail(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(intent);
    }

    public static String getDateStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getString(@StringRes int resId) {
        return App.getApp().getString(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(App.getApp(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(App.getApp(), resId);
    }

    /**
     * Whether the package is installed.
     */
    public static boolean isApplicationAvailable(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isAlive(FragmentActivity activity) {
        return !isDestroy(activity);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Scrolls so that position ends at the top. A target below the visible items is first scrolled
     * into view and onMoved (may be null) is called, so the caller can repeat the move once the
     * list is idle.
     */
    public static void smoothMoveToPosition(RecyclerView recyclerView, int position, Runnable onMoved) {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return;
        }
        int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < first) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= last) {
            int index = position - first;
            if (index >= 0 && index < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(index).getTop());
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            if (onMoved != null) {
                onMoved.run();
            }
        }
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The file name in a url: its last path segment, without query or fragment.
     */
    public static String getNameBuyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String s = url;
        int cut = s.indexOf('?');
        if (cut >= 0) s = s.substring(0, cut);
        cut = s.indexOf('#');
        if (cut >= 0) s = s.substring(0, cut);
        return s.substring(s.lastIndexOf('/') + 1);
    }
}
