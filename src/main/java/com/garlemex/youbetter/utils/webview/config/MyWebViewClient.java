/*
 * Decides where navigation goes for a WebView that belongs to an IWebPageView screen. Both
 * shouldOverrideUrlLoading overloads end in the string version: http and https urls, and a null
 * url, stay in the WebView, and any other scheme is sent to the system as ACTION_VIEW. When a page
 * finishes loading, the screen hides its progress bar and adds its image click handling.
 */
package com.garlemex.youbetter.utils.webview.config;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;

/**
 * Keeps http(s) pages in the WebView and hands other schemes (tel:, mailto:, app links) to the
 * system.
 */
public class MyWebViewClient extends WebViewClient {

    private final IWebPageView mIWebPageView;

    public MyWebViewClient(IWebPageView webPageView) {
        mIWebPageView = webPageView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false lets the WebView load the url itself: an https url stays, while tel:123 goes to an
        // app.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Context context = view.getContext();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("no app for " + url);
        }
        // true even when no app could open the url, so the WebView never tries to load the unknown
        // scheme itself.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Newer systems call this overload; passing the url on keeps one rule for both.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mIWebPageView.hindProgressBar();
        mIWebPageView.addImageClickListener();
        super.onPageFinished(view, url);
    }
}
