/*
 * Plays one video URL in a title-less, landscape, fullscreen window that stays awake, and sends
 * learning-progress tracking events through EventManager. launchActivity puts the URL and a
 * transition flag into the Intent. initData registers for EventBus messages and prepares the
 * shared-element transition. initView sets up the player, starts playback and schedules a delayed
 * halfway event on mHandle. Player callbacks send tracking events, open LearnChildReportActivity
 * when playback finishes and show a toast on errors. EventBus messages can replay the stored URL
 * or close the screen, and onDestroy unregisters, releases all players and drops any pending
 * halfway message.
 */
package com.garlemex.youbetter.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.contract.VideoDetailFullscreenContract
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean
import com.garlemex.youbetter.mvp.model.event.MessageEvent
import com.garlemex.youbetter.utils.CleanLeakUtils
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.tracker.EventManager
import com.garlemex.youbetter.view.VideoListener

import kotlinx.android.synthetic.main.activity_video_fullscreen_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 视频全屏播放
 */
class VideoFullscreenActivity : BaseActivity(), VideoDetailFullscreenContract.View {

    /**
     * Read from the TRANSITION extra; when true on Lollipop or later, initTransition gives the
     * player view its shared-element name.
     */
    private var isTransition: Boolean = false
    /**
     * Stored so that a RETRY message can restart the same URL through setVideo.
     */
    private var videoUrl: String =""

    /**
     * Android requires window features to be requested before any content is added, so these flags
     * are set here rather than after the layout is inflated.
     */
    override fun beforeSetContent() {
        super.beforeSetContent()
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun supportStatusBar(): Boolean {
        return false
    }

    override fun initData() {
        // Paired with the unregister call in onDestroy; eventMessage is the subscriber that
        // receives the messages.
        EventBus.getDefault().register(this)
        //init the transition
        isTransition = intent.getBooleanExtra(TRANSITION, false)
        initTransition()
    }

    override fun initView() {
        initVideoViewConfig()
        // Posts LEARN_HALF_EVENT once after LEARN_HALF_DELAY, timed from setup and not from
        // playback position; onDestroy removes it if it is still pending.
        mHandle.sendEmptyMessageDelayed( Constants.LEARN_HALF_EVENT,Constants.LEARN_HALF_DELAY)
    }

    private fun initVideoViewConfig() {
        // Automatic rotation is off because onResume forces landscape.
        videoView.setRotateViewAuto(false)
        videoView.isTouchWiget = true
        //增加封面
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // A cover view is attached, but no image is loaded into it here.
        videoView.thumbImageView = imageView

        videoView.setVideoAllCallBack(object : VideoListener {
            override fun onPrepared(url: String, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                // Prepare的时候发生 准备开始的时候
                EventManager.eventAction(EventManager.ACTIION_CLASS_2_GO, TrackLeanBean.getInstance())
            }


            override fun onAutoComplete(url: String, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                LogUtils.d("***** onAutoPlayComplete **** ")
                EventManager.eventAction(EventManager.ACTIION_CLASS_END, TrackLeanBean.getInstance())
                // Opens the report screen with an empty string argument once playback reaches the
                // end.
                LearnChildReportActivity.launchActivity(this@VideoFullscreenActivity, "")
            }

            override fun onPlayError(url: String, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                // Separates a lost connection, which gets a warning toast, from every other
                // playback failure.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showWarn(R.string.error_by_net_lose)
                } else {
                    ToastUtils.showShort("播放失败")
                }
            }

            override fun onEnterFullscreen(url: String, vararg objects: Any?) {
                super.onEnterFullscreen(url, *objects)
                LogUtils.d("***** onEnterFullscreen **** ")
                //点击全屏播放的是否
            }

            override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                LogUtils.d("***** onQuitFullscreen **** ")
                //点击退出全屏播放的是否

            }

            override fun onClickStartIcon(url: String, vararg objects: Any?) {
                super.onClickStartIcon(url, *objects)
                EventManager.eventAction(EventManager.ACTIION_PLAY_VIDEO, TrackLeanBean.getInstance())
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
            }
        })

        videoView.backButton.setOnClickListener {
            this@VideoFullscreenActivity.onBackPressed()
        }
        // Hidden so the player cannot toggle its own fullscreen mode inside this already
        // fullscreen screen.
        videoView.fullscreenButton.visibility = View.GONE
        // The lock listener's onClick is empty, so lock taps have no extra effect.
        videoView.setLockClickListener(VideoLockClickListener())
        videoUrl = intent.getStringExtra(Constants.BUNDLE_VIDEO_DATA)

        setVideo(videoUrl)
    }

    /**
     * 设置视频url
     *
     * @param videoUrl
     */
    private fun setVideo(videoUrl:String?){
        LogUtils.d("playUrl:$videoUrl")
        // The second argument, false, turns off caching while playing, and the title is empty;
        // startPlayLogic then begins loading.
        videoView.setUp(videoUrl, false, "")
        videoView.startPlayLogic()
        // Runs on every call, so each RETRY also logs another play event.
        EventManager.eventAction(EventManager.ACTIION_PLAY_VIDEO, TrackLeanBean.getInstance())
    }

    /**
     * Returns to portrait before finishing, and releases all players so playback stops before the
     * screen closes.
     */
    override fun onBackPressed() {
        //先返回正常状态
        if (this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        GSYVideoManager.releaseAllVideos()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // getCurPlay resumes the fullscreen window player if one exists, otherwise the inline
        // view.
        getCurPlay()?.onVideoResume()
        // Landscape is re-applied on every resume, for example after returning from another
        // screen.
        if (this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private var isPause: Boolean = false
    override fun onPause() {
        super.onPause()
        getCurPlay()?.onVideoPause()
        isPause = true
    }


    /**
     * Set to true when the halfway event fires.
     */
    private var isMiddleLogUpload: Boolean = false
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread because this field is initialised with the activity.
     */
    private val mHandle = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == Constants.LEARN_HALF_EVENT) {
                isMiddleLogUpload = true
                EventManager.eventAction(EventManager.ACTIION_CLASS_2_MIDDLE,TrackLeanBean.getInstance())
            }
        }
    }

    /**
     * 接受message，重新播放或关闭页面
     * @param msg
     */
    @Subscribe
    fun eventMessage(msg: MessageEvent) {
        // Messages other than RETRY and FINISH are ignored.
        if (Constants.RETRY == msg.message) {
            setVideo(videoUrl)
        } else if (Constants.FINISH == msg.message) {
            finish()
        }
    }

    override fun setErrorMsg(errorMsg: String) {
    }

    override fun start() {
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the input method manager leak is cleared while the
        // activity is still alive.
        CleanLeakUtils.fixInputMethodManagerLeak(this)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        GSYVideoManager.releaseAllVideos()
        // Prevents the halfway event from being reported after the screen has closed.
        mHandle.removeMessages( Constants.LEARN_HALF_EVENT)
    }

    private fun getCurPlay(): GSYVideoPlayer? {
        // fullWindowPlayer is only non-null while the player shows its own fullscreen window.
        return if (videoView != null && videoView.fullWindowPlayer != null) {
            videoView.fullWindowPlayer
        } else videoView
    }

    private fun initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition()
            // The name must match IMG_TRANSITION, which launchActivity pairs with the source view.
            ViewCompat.setTransitionName(videoView, IMG_TRANSITION)
            startPostponedEnterTransition()
        }
    }

    companion object {
        const val IMG_TRANSITION = "IMG_TRANSITION"
        const val TRANSITION = "TRANSITION"

        @JvmStatic
        fun launchActivity(activity: Activity, view: View?, url: String) {
            val intent = Intent(activity, VideoFullscreenActivity::class.java)
            intent.putExtra(Constants.BUNDLE_VIDEO_DATA, url)
            intent.putExtra(TRANSITION, true)
            // The shared-element animation needs a source view and Lollipop or later; otherwise a
            // plain start with the anim_in and anim_out animations is used. TRANSITION is set to
            // true in both cases.
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    androidx.core.util.Pair(view, IMG_TRANSITION)
                )
                ActivityCompat.startActivity(activity, intent, transitionActivityOptions.toBundle())
            } else {
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_video_fullscreen_detail
    }

}
