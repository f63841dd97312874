/*
 * A lesson screen with a toolbar, a native GSY video player in a 16:9 frame above a WebView, and a
 * JavaScript bridge through which the page drives the player. The page calls initVideo to set up a
 * url with the avatar as cover, then onPlayVideo, onPauseVideo, playAudio and pauseAudio; each
 * bridge method that touches the player moves to the UI thread. pausedByPage is shared between
 * those calls and the lifecycle, so a video the page paused stays paused across onPause and
 * onResume. Like the game screen, it logs the start and middle lesson events, and onDestroy
 * releases the players and the WebView.
 */
package com.garlemex.youbetter.utils.webview.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean;
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.utils.GlideUtils;
import com.garlemex.youbetter.utils.tracker.EventManager;
import com.garlemex.youbetter.utils.webview.WebViewActivity;
import com.garlemex.youbetter.utils.webview.WebViewHelper;
import com.garlemex.youbetter.view.Toolbar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A lesson page (MMPAGE) whose video plays in a native player above the page. The page drives the
 * player through ClickVideoInterface; the avatar is the player's cover.
 */
public class WebViewVideoActivity extends AppCompatActivity {

    /**
     * Intent extra key for the cover image url.
     */
    private static final String AVATAR = "avatar";

    private WebView webView;
    private ProgressBar mProgressBar;
    private StandardGSYVideoPlayer videoPlayer;
    private String avatar;
    /**
     * The url last set up; onPlayVideo compares against it to choose between resuming and
     * restarting.
     */
    private String videoUrl;
    /**
     * The page paused the video (pauseVideo, or its own audio started): a return to the screen
     * keeps it paused.
     */
    private boolean pausedByPage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable halfEvent = () -> EventManager.eventAction(EventManager.ACTIION_CLASS_2_MIDDLE, TrackLeanBean.getInstance());

    /**
     * dataBean is the lesson; JumpUtil has already put its ids into TrackLeanBean.
     */
    public static void loadUrl(Activity activity, String title, String url, String avatar, LearnCourseDetailBean.DataBean dataBean) {
        Intent intent = new Intent(activity, WebViewVideoActivity.class);
        intent.putExtra(WebViewActivity.TITLE, title);
        intent.putExtra(Constants.URL, url);
        intent.putExtra(AVATAR, avatar);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_video);
        Toolbar toolbar = findViewById(R.id.title_tool_bar);
        mProgressBar = findViewById(R.id.pb_progress);
        videoPlayer = findViewById(R.id.video_player);
        webView = findViewById(R.id.webview_video);

        String title = getIntent().getStringExtra(WebViewActivity.TITLE);
        String url = getIntent().getStringExtra(Constants.URL);
        avatar = getIntent().getStringExtra(AVATAR);
        // A missing title shows as empty text.
        toolbar.setTbTitle(title == null ? "" : title);
        // The toolbar back closes the screen at once, without walking the WebView history the way
        // the back key does.
        toolbar.setOnBackClickListener(v -> finish());

        // 9f / 16f is 0.5625, the height-to-width ratio of a 16:9 frame.
        BaseTools.setGroupLayoutParams(videoPlayer, 0, 9f / 16f);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without an avatar the cover stays an empty image.
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.loadImageView(this, avatar, cover);
        }
        videoPlayer.setThumbImageView(cover);
        // The player's own back button is hidden; the toolbar handles leaving.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setOnClickListener(v -> videoPlayer.startWindowFullscreen(this, false, true));

        WebViewHelper.setWebViewSettings(this, webView);
        // The cookie is stored before loadUrl so the first request already carries the token.
        WebViewHelper.syncCookie(this, webView, url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient());
        // The interface applies to pages loaded after this call, so it comes before loadUrl.
        webView.addJavascriptInterface(new ClickVideoInterface(this), Constants.JS_YOUBEILEAPP);
        LogUtils.w("url", url);
        if (url != null) {
            webView.loadUrl(url);
        }
        //埋点统计
        EventManager.eventAction(EventManager.ACTIION_CLASS_2_GO, TrackLeanBean.getInstance());
        mHandler.postDelayed(halfEvent, Constants.LEARN_HALF_DELAY);
    }

    /**
     * The page shows a video: the player appears with the cover, ready to play.
     */
    public void initVideo(String url) {
        // Called from the page's script thread; the player is touched only on the UI thread.
        runOnUiThread(() -> setVideo(url));
    }

    private void setVideo(String url) {
        videoUrl = url;
        videoPlayer.setVisibility(View.VISIBLE);
        // Prepares the url with caching on and an empty title; playback starts only when
        // startPlayLogic or a resume is called.
        videoPlayer.setUp(url, true, "");
    }

    /**
     * Plays the video: a video the page paused goes on, any other starts from the beginning.
     */
    public void onPlayVideo(String url) {
        runOnUiThread(() -> {
            // Example: the page pauses video A and then asks for A again, so A resumes where it
            // stopped. Asking for B, or for A when the page had not paused it, sets the url up
            // again and starts from the beginning.
            if (pausedByPage && TextUtils.equals(url, videoUrl)) {
                pausedByPage = false;
                videoPlayer.onVideoResume();
            } else {
                pausedByPage = false;
                setVideo(url);
                videoPlayer.startPlayLogic();
            }
            // Logged for every play request, whether it resumes or restarts.
            EventManager.eventAction(EventManager.ACTIION_PLAY_VIDEO, TrackLeanBean.getInstance());
        });
    }

    public void onPauseVideo() {
        runOnUiThread(this::pauseByPage);
    }

    /**
     * The page plays its own audio: the video pauses so that the two do not play together.
     */
    public void playAudio() {
        runOnUiThread(this::pauseByPage);
    }

    /**
     * The page's audio stopped; the video stays as it is.
     */
    public void pauseAudio() {
        // Only logs; a video that playAudio paused stays paused until the page calls onPlayVideo.
        LogUtils.e("pauseAudio");
    }

    private void pauseByPage() {
        // The flag is set so onResume keeps this video paused.
        pausedByPage = true;
        videoPlayer.onVideoPause();
    }

    @Override
    public void onBackPressed() {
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
        // A video the page paused is not resumed just because the screen returns.
        if (!pausedByPage) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Always paused on leaving; pausedByPage is left as it is so onResume can tell the two
        // cases apart.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(halfEvent);
        // Both this player and the shared GSY manager are released, so no playback outlives the
        // screen.
        videoPlayer.release();
        GSYVideoManager.releaseAllVideos();
        // The WebView is destroyed after the players are released, and the reference is cleared
        // for the back-key check.
        WebViewHelper.destroy(webView);
        webView = null;
        super.onDestroy();
    }
}
