/*
 * Plays a picture book made of one audio track and a ViewPager of page images, where each page has
 * a start time in seconds. init fills the parallel image and time lists from the Serializable
 * extra. A Timer task polls the player on a background thread; when playback passes the next
 * page's start time, it pauses the audio and posts GO_NEXT to the main-thread handler, which turns
 * the pager. The page-change listener resumes audio after such an automatic turn, or seeks the
 * audio to the page's start time after a manual swipe. Lifecycle callbacks and EventBus messages
 * pause, resume, reload or close playback.
 */
package com.garlemex.youbetter.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.bugly.crashreport.CrashReport
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.CoursePptClickBean
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean
import com.garlemex.youbetter.mvp.model.event.MessageEvent
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.utils.AnimUtil
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.IjkMediaHelper
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.tracker.EventManager
import com.garlemex.youbetter.view.FixedSpeedScroller

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.course_ppt_activity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PictureBookActivity : AppCompatActivity() {

    /**
     * Created in onPrepared and dropped together by cancelTimer.
     */
    private var myTimeTask: MyTimeTask? = null
    private var myTimer: Timer? = null
    /**
     * Index into timeList of the page whose start time the poller waits for; onPageSelected keeps
     * it one ahead of the shown page.
     */
    private var position: Int = 0
    private val GO_NEXT = 1009
    private val LOAD_IMAGE_AGAIN = 1010
    private val COMPLETE = 1011
    /**
     * Set by the timer thread just before GO_NEXT, so that the resulting onPageSelected resumes
     * the audio instead of seeking.
     */
    private var isAutoJump: Boolean = false
    private val context: Context = this
    private var pptInfo = PictureBooksBean()
    private var pages: List<PictureBooksBean.PictureBookPagesBean>? = ArrayList()
    private var bannerImageList: MutableList<CoursePptClickBean> = ArrayList()
    /**
     * Page start times in milliseconds, in the same order and of the same size as bannerImageList.
     */
    private var timeList: MutableList<Long> = ArrayList()
    private var voiceUrl = ""
    /**
     * True after a player error; the next play-button click then reloads the audio instead of
     * toggling pause.
     */
    private var isErrorType = false
    /**
     * Stays false until the audio is prepared; onComplete does nothing before then.
     */
    private var isPrepared = false

    companion object {
        @JvmStatic
        fun launchActivity(context: Context, source: PictureBooksBean?) {
            val intent = Intent(context, PictureBookActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            context.startActivity(intent)
        }
    }

    /**
     * This Handler is built while the activity is constructed on the main thread, so the timer
     * thread posts here to change views.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // position already names the next page. For example, while page 0 is shown,
                // position is 1, and when the audio passes timeList[1] the pager moves to item 1.
                GO_NEXT -> banner.currentItem = position

                LOAD_IMAGE_AGAIN -> {
                }

                // Opens the report screen and rewinds to page 0. The explicit position = 1 keeps
                // the poller aimed at page 1 even when the pager is already on page 0, because
                // then no selection callback fires.
                COMPLETE -> {
                    pause()
                    position = 0
                    LearnChildReportActivity.launchActivity(this@PictureBookActivity, "")
                    banner.currentItem = 0
                    position = 1
                }

                // Sent once, LEARN_HALF_DELAY after onCreate; onDestroy removes it if the user
                // leaves sooner.
                Constants.LEARN_HALF_EVENT -> {
                    //埋点统计
                    EventManager.eventAction(EventManager.ACTIION_CLASS_2_MIDDLE, TrackLeanBean.getInstance())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.course_ppt_activity)


        AnimUtil.setOnTouchScaleAnimation(iv_book_back)

        iv_book_back.setOnClickListener {
            finish()
        }

        // If any setup step throws, the error is reported to Bugly and the screen stays open with
        // only the back button working.
        try {
            init()
            initViewPage() //初始化viewPage
            initListener()
            // This only starts loading the audio; page polling begins in onPrepared.
            playOrPause()
            //埋点统计
            EventManager.eventAction(EventManager.ACTIION_CLASS_2_GO, TrackLeanBean.getInstance())
            mHandler.sendEmptyMessageDelayed(Constants.LEARN_HALF_EVENT, Constants.LEARN_HALF_DELAY)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 初始化数据
     */
    fun init() {
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        pptInfo = intent.getSerializableExtra(Constants.SOURCE) as PictureBooksBean
        voiceUrl = OssService.getOssPath(pptInfo.audioId)

        pages = pptInfo.pictureBookPages

        bannerImageList = ArrayList()
        timeList = ArrayList()
        // Each page adds one image URL and one start time, so a startTime of 12 becomes 12000 ms.
        // If pages is null, both lists stay empty.
        pages?.forEach {
            val url = OssService.getOssPath(it.imageId)
            bannerImageList.add(CoursePptClickBean(url))
            timeList.add(it.startTime * 1000L)//把秒转成毫秒
        }
    }

    /**
     * 底部按钮监听
     */
    private fun initListener() {
        bar.setOnPlayClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //如果是中间重试
                if (isErrorType) {
                    isErrorType = false
                    playOrPause()
                    return
                }
                if (!IjkMediaHelper.isIsPause()) {
                    pause()
                } else {
                    unPause()
                }
            }
        })
    }

    private fun playOrPause() {
        // Stops any running poller first, so a reload never leaves two tasks polling the player.
        cancelTimer()
        bar.showLoadingAnim(true)
        LogUtils.e("绘本音频：${voiceUrl}")
        IjkMediaHelper.playSound(voiceUrl, object : IjkMediaHelper.IMediaListener {
            override fun onPrepared() {
                isPrepared = true
                bar.showLoadingAnim(false)
                // A TimerTask can be scheduled only once, so each preparation makes a new task.
                // The first run comes after 100 ms, then every 200 ms.
                if (myTimer == null) {
                    myTimer = Timer()
                }
                myTimeTask = MyTimeTask()
                myTimer!!.schedule(myTimeTask, 100, 200)

                startPlay()
            }

            override fun onComplete() {
                if (!isPrepared) {
                    return
                }
                //埋点统计
                EventManager.eventAction(EventManager.ACTIION_CLASS_END, TrackLeanBean.getInstance())
                // The report screen opens 400 ms after the audio finishes.
                mHandler.sendEmptyMessageDelayed(COMPLETE, 400)
            }

            override fun onError(what: Int) {
                isErrorType = true
                isPrepared = false
                // After an error, the bar shows its retry state; the next click goes through the
                // isErrorType branch above.
                bar.setMiddleRetry()
            }


        })
    }

    private fun initViewPage() {
        // The adapter is only set when there are pages. Without one, the reset to item 0 below is
        // skipped.
        if (pages != null) {
            if (pages!!.size > 0) {
                banner.adapter = object : PagerAdapter() {
                    override fun getCount(): Int {
                        return bannerImageList.size
                    }

                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        val view = View.inflate(context, R.layout.view_ppt_item, null)
                        val image = view.findViewById<ImageView>(R.id.image)
                        val bean = bannerImageList[position]
                        loadImage(image, bean)


                        // isCanClick is true only after a failed load, so tapping retries a failed
                        // image. When offline, a warning is shown but the load is still retried.
                        image.setOnClickListener {
                            if (bean.isCanClick) {
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showWarn(R.string.error_by_net_lose)
                                }

                                runOnUiThread { loadImage(image, bean) }
                            }
                        }
                        container.addView(view) //添加View
                        return view
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                        container.removeView(`object` as View) //删除视图
                    }

                    override fun isViewFromObject(view: View, o: Any): Boolean {
                        // instantiateItem returns the inflated view itself, so identity is the
                        // match.
                        return view === o
                    }
                }
            }
        }


        banner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(index: Int) {
                // The poller must wait for the start of the page after the one now shown.
                position = index + 1

                // After an automatic turn, the audio was paused by the poller and is restarted
                // here. The pause icon is only shown once the audio is prepared.
                if (isAutoJump) {
                    isAutoJump = false
                    IjkMediaHelper.start()
                    if (isPrepared) {
                        bar.setMiddleRes(R.mipmap.course_video_pause)
                    }
                } else {
                    // A manual swipe seeks the audio to the page's start. For example, swiping to
                    // page 2 with timeList[2] = 30000 seeks to 30 s, and the poller then waits for
                    // timeList[3].
                    if (index < timeList.size) {
                        IjkMediaHelper.seek(timeList[index])
                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })
        // Keeps one neighbouring page on each side alive.
        banner.offscreenPageLimit = 1
        if (banner != null &&
                banner.adapter != null &&
                banner.adapter!!.count > 0) {
            banner.currentItem = 0
        }
        // Before any page is selected, the poller targets page 1.
        position = 1

        changeViewPagerChangeSpeed()
    }


    /**
     * 改变轮播的速度
     */
    private fun changeViewPagerChangeSpeed() {
        // The guide overlay shows until it is tapped once; the flag is then stored in SPUtils as
        // false.
        if (SPUtils.getInstance().getBoolean(Constants.FIRST_ENTER_PICTUER_BOOK, true)) {
            rl_guide.visibility = View.VISIBLE
            rl_guide.setOnClickListener {
                rl_guide.visibility = View.GONE
                SPUtils.getInstance().put(Constants.FIRST_ENTER_PICTUER_BOOK, false)
            }
        }
        try {
            // Reflection swaps ViewPager's private scroller for one that makes page turns last 900
            // ms. If this fails, the error is reported and the default speed stays.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val scroller = FixedSpeedScroller(banner.context, AccelerateInterpolator())
            mScroller.set(banner, scroller)
            scroller.setmDuration(900)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Skips loading once the activity is destroyed. The listener records success or failure in the
     * bean for the click-to-retry check.
     */
    fun loadImage(itemView: ImageView?, model: CoursePptClickBean?) {
        //加载图片之前先判断Activity是否被销毁了
        if (!BaseTools.isDestroy(this@PictureBookActivity)) {
            GlideUtils.loadImageWithListener(R.mipmap.common_img_loading_width, R.mipmap.course_img_error_load, this@PictureBookActivity,
                    model!!.url, itemView, object : GlideUtils.IImageListener {

                override fun loadFailed() {
                    model.isCanClick = true
                }

                override fun loadReady() {
                    model.isCanClick = false
                }
            })
        }
    }

    private fun cancelTimer() {
        // Timer.cancel stops the timer thread and purge drops queued tasks. Both fields are nulled
        // so that onPrepared builds fresh ones.
        if (myTimer != null) {
            myTimer!!.cancel()
            myTimer!!.purge()
            myTimer = null
        }
        if (myTimeTask != null) {
            myTimeTask!!.cancel()
            myTimeTask = null
        }
    }

    /**
     * Runs on the timer thread and loops while the player is not paused. When the position passes
     * the start of page `position`, it pauses the audio, which ends the loop until playback
     * resumes after the page change.
     */
    inner class MyTimeTask : TimerTask() {
        override fun run() {
            try {
                while (!IjkMediaHelper.isIsPause()) {
                    if (position < timeList.size) {
                        if (IjkMediaHelper.getCurrentPosition() > timeList[position]) {
                            IjkMediaHelper.pause()

                            isAutoJump = true
                            mHandler.sendEmptyMessage(GO_NEXT)
                        }
                    }

                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
            }

        }
    }

    @Subscribe
    fun eventMessage(msg: MessageEvent) {
        // PAUSE only acts while audio is playing, and RETRY reloads the audio from the start.
        if (Constants.PAUSE == msg.message) {
            if (!IjkMediaHelper.isIsPause()) {
                pause()
            }
        } else if (Constants.UNPAUSE == msg.message) {
            unPause()
        } else if (Constants.RETRY == msg.message) {
            playOrPause()
        } else if (Constants.FINISH == msg.message) {
            finish()
        }
    }

    /**
     * Records whether audio was playing at onPause, so that onResume only resumes in that case.
     */
    var isPlaying = true
    override fun onResume() {
        super.onResume()
        if (isPlaying) {
            unPause()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!IjkMediaHelper.isIsPause()) {
            isPlaying = true
            pause()
        } else {
            isPlaying = false
        }
    }

    override fun onDestroy() {
        // Clears every pending handler message, so a delayed COMPLETE or the half-way event cannot
        // fire after the screen is gone.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        IjkMediaHelper.release()
        cancelTimer()
        mHandler.removeMessages(Constants.LEARN_HALF_EVENT)
        mHandler.removeCallbacksAndMessages(null)
        IjkMediaHelper.release()
        banner.currentItem = 0
        position = 1
    }

    fun pause() {
        // The player is only paused when playing, but the bar animation always runs.
        if (!IjkMediaHelper.isIsPause()) {
            IjkMediaHelper.pause()
        }
        bar.startPauseAnimation()
    }

    fun unPause() {
        IjkMediaHelper.start()
        bar.startPlayAnimation()
    }

    /**
     * Used only from onPrepared, to start the freshly loaded audio and show the playing state.
     */
    private fun startPlay() {
        IjkMediaHelper.start()
        bar.setMiddleRes(true)
    }
}
