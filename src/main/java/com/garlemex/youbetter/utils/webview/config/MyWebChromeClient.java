/*
 * Forwards page progress and titles to an IWebPageView and manages full-screen video and file
 * input for it. mCustomView tracks full-screen video: onShowCustomView hides the page, hands the
 * view to the screen and forces landscape, and onHideCustomView undoes each step and returns to
 * portrait. For file input the page's callback is kept, a system chooser starts with one of two
 * request codes, and the screen later passes the result to the matching mUploadMessage method,
 * which answers the callback once and clears it. Orientation and the chooser need the IWebPageView
 * to be an Activity; otherwise they are skipped or fail.
 */
package com.garlemex.youbetter.utils.webview.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Progress, page title, full-screen video and file choosing for a page shown in an IWebPageView
 * screen.
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * Request codes of the file chooser (old API, and Android 5+); the screen passes the result
     * back through mUploadMessage / mUploadMessageForAndroid5.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    private final IWebPageView mIWebPageView;
    /**
     * Pending file callbacks; each has to receive exactly one value, null when nothing was chosen,
     * or the page's file input keeps waiting.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Non-null exactly while a full-screen video is shown; inCustomView reports it.
     */
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    public MyWebChromeClient(IWebPageView webPageView) {
        mIWebPageView = webPageView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mIWebPageView.startProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title starting with http, such as a page reporting its own address, is skipped, so the
        // screen keeps the title it had.
        if (title != null && !title.startsWith("http")) {
            mIWebPageView.setTitle(title);
        }
    }

    /**
     * A page's video goes full screen: the page is hidden and the video shown in landscape.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a video is already full screen is refused by telling the new
        // callback its view is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The page is hidden before the video view is added and shown, so only the video is on
        // screen.
        mIWebPageView.hindWebView();
        mIWebPageView.fullViewAddView(view);
        mCustomView = view;
        mCustomViewCallback = callback;
        mIWebPageView.showVideoFullView();
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Hidden first so it also disappears when the screen returns no holder to remove it from.
        mCustomView.setVisibility(View.GONE);
        FrameLayout holder = mIWebPageView.getVideoFullView();
        if (holder != null) {
            holder.removeView(mCustomView);
        }
        mCustomView = null;
        mIWebPageView.hindVideoFullView();
        // The WebView is told the view is gone so the page can leave full screen; the callback is
        // cleared so it is called only once.
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
        mIWebPageView.showWebView();
    }

    /**
     * Whether a full-screen video is showing.
     */
    public boolean inCustomView() {
        return mCustomView != null;
    }

    /**
     * File input on Android below 5 (called by the WebView by name).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Kept before the chooser starts, because the result comes back later through
        // mUploadMessage.
        mUploadMessage = uploadMsg;
        if (!startChooser(acceptType, FILECHOOSER_RESULTCODE)) {
            // No activity, or no app that can pick a file: the page gets null at once and nothing
            // stays pending.
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request still pending is answered with null before it is replaced, so no callback is
        // left without a value.
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
        }
        mUploadMessageForAndroid5 = filePathCallback;
        // Only the first accept type is used; with none, startChooser falls back to images.
        String[] types = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
        String type = types != null && types.length > 0 ? types[0] : null;
        if (!startChooser(type, FILECHOOSER_RESULTCODE_FOR_ANDROID_5)) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
            return false;
        }
        return true;
    }

    private boolean startChooser(String acceptType, int requestCode) {
        Activity activity = activity();
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "image/*" : acceptType);
        try {
            // The request code tells the screen which mUploadMessage method gets the result;
            // ActivityNotFoundException covers a device with no matching app.
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The chosen file (old API); nothing when the choice was cancelled.
     */
    public void mUploadMessage(Intent intent, int resultCode) {
        if (mUploadMessage == null) {
            return;
        }
        // A cancelled result or missing data gives null, which still answers the page.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
    }

    public void mUploadMessageForAndroid5(Intent intent, int resultCode) {
        if (mUploadMessageForAndroid5 == null) {
            return;
        }
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        // One chosen file becomes a one-element array and no file becomes null; only
        // intent.getData is read, so a multi-file result gives at most one file.
        mUploadMessageForAndroid5.onReceiveValue(result != null ? new Uri[]{result} : null);
        mUploadMessageForAndroid5 = null;
    }

    private Activity activity() {
        // Only a screen that is itself an Activity gets orientation changes and a chooser.
        return mIWebPageView instanceof Activity ? (Activity) mIWebPageView : null;
    }
}
