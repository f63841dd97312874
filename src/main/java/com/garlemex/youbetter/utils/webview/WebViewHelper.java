/*
 * Static helpers that prepare and tear down the app's WebViews: settings for script-driven pages,
 * the signed-in user's token as a cookie, and an ordered destroy. The screens shown here apply the
 * settings and the cookie before loadUrl, so the first request already has the cookie, and call
 * destroy from onDestroy.
 */
package com.garlemex.youbetter.utils.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.utils.account.AccountManager;

/**
 * Set-up and tear-down shared by the app's web pages.
 */
public class WebViewHelper {

    /**
     * Gives the page the signed-in user's token as a cookie for the url.
     */
    public static void syncCookie(Context context, WebView webView, String url) {
        // With no url there is nothing to set the cookie for, so even the accept flags are left
        // unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (webView != null) {
            // Third-party cookies are switched per WebView, which is why the view is needed.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        String token = AccountManager.getInstance().getToken();
        // With no token (signed out) no cookie is set, but a token cookie set earlier for the url
        // stays.
        if (!TextUtils.isEmpty(token)) {
            // The cookie string holds only name=value, so CookieManager scopes it to the url it
            // was set for.
            cookieManager.setCookie(url, Constants.TOKEN + "=" + token);
        }
        // Writes cookies to persistent storage now rather than at the manager's next scheduled
        // save.
        cookieManager.flush();
    }

    public static void setWebViewSettings(Context context, WebView webView) {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Text zoom is fixed at 100 percent so the system font size does not rescale pages.
        ws.setTextZoom(100);
    }

    /**
     * Detaches and destroys the view; null is ignored.
     */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // WebView must be out of the view hierarchy before destroy, so it is removed from its
        // parent first.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        // Script is switched off before the history and child views are cleared and the view is
        // destroyed.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
