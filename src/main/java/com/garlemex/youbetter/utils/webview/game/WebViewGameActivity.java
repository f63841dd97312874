/*
 * Shows one H5 game url in a WebView, full screen with the display kept on, and logs lesson
 * progress events. onCreate applies the WebViewHelper settings and the login cookie, shows load
 * progress in a bar, exposes ClickGameInterface to the page under Constants.JS_YOUBEILEAPP, logs
 * the start event and schedules the middle event after Constants.LEARN_HALF_DELAY. exit and
 * gameEndToTrack move their work to the UI thread. onDestroy cancels the pending middle event and
 * destroys the WebView.
 */
package com.garlemex.youbetter.utils.webview.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean;
import com.garlemex.youbetter.utils.tracker.EventManager;
import com.garlemex.youbetter.utils.webview.WebViewActivity;
import com.garlemex.youbetter.utils.webview.WebViewHelper;

/**
 * An H5 game of a lesson, full screen. The game talks to the app through ClickGameInterface:
 * it reports its end (tracked as the end of the class) and asks to close.
 */
public class WebViewGameActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar mProgressBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted once in onCreate and removed in onDestroy, so the middle event is logged only if the
     * screen stays open for the whole delay.
     */
    private final Runnable halfEvent = () -> EventManager.eventAction(EventManager.ACTIION_CLASS_2_MIDDLE, TrackLeanBean.getInstance());

    public static void loadUrl(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewGameActivity.class);
        intent.putExtra(WebViewActivity.TITLE, title);
        intent.putExtra(Constants.URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_web_view_game);
        mProgressBar = findViewById(R.id.pb_progress);
        webView = findViewById(R.id.webview_game);

        String url = getIntent().getStringExtra(Constants.URL);
        LogUtils.w("url", url);
        WebViewHelper.setWebViewSettings(this, webView);
        // The cookie is stored before loadUrl so the first request already carries the token.
        WebViewHelper.syncCookie(this, webView, url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100; a later progress below 100, such as a new navigation,
                // shows it again.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // A plain WebViewClient keeps links inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // The interface applies to pages loaded after this call, so it has to come before loadUrl.
        webView.addJavascriptInterface(new ClickGameInterface(this), Constants.JS_YOUBEILEAPP);
        if (url != null) {
            webView.loadUrl(url);
        }
        //埋点统计
        EventManager.eventAction(EventManager.ACTIION_CLASS_2_GO, TrackLeanBean.getInstance());
        mHandler.postDelayed(halfEvent, Constants.LEARN_HALF_DELAY);
    }

    /**
     * The game asks to close (called on the JavaScript thread).
     */
    public void exit() {
        // JavaScript bridge calls arrive off the main thread; finish is moved to the UI thread.
        runOnUiThread(this::finish);
    }

    /**
     * The game has ended (called on the JavaScript thread).
     */
    public void gameEndToTrack() {
        runOnUiThread(() -> EventManager.eventAction(EventManager.ACTIION_CLASS_END, TrackLeanBean.getInstance()));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the game's own page history and closes the screen only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending middle event so it does not fire after the screen is gone.
        mHandler.removeCallbacks(halfEvent);
        WebViewHelper.destroy(webView);
        // Cleared so the null check in onBackPressed holds after destroy.
        webView = null;
        super.onDestroy();
    }
}
