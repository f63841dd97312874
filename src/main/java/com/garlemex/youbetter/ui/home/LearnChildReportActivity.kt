/*
 * Full-screen lesson report that reveals its rating stars one after another with a sound and a
 * spin-and-grow animation. Its two buttons post FINISH or RETRY through EventBus to whichever
 * subscriber is listening, then close this screen.
 */
package com.garlemex.youbetter.ui.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.model.event.MessageEvent
import com.garlemex.youbetter.utils.AnimUtil
import com.garlemex.youbetter.utils.SoundPoolUtil

import kotlinx.android.synthetic.main.activity_learn_child_report.*

import org.greenrobot.eventbus.EventBus

class LearnChildReportActivity : BaseActivity() {
    override fun supportStatusBar(): Boolean {
        return false
    }


    override fun layoutId(): Int {
        return R.layout.activity_learn_child_report
    }

    override fun beforeSetContent() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both calls come before the content view is set, which requestWindowFeature requires.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initView() {
        tv_back.setOnClickListener {
            // The event is posted before finish, so a subscriber learns which button closed the
            // report.
            EventBus.getDefault().post(MessageEvent(Constants.FINISH))
            finish()
        }
        tv_retry.setOnClickListener {  //重试
            EventBus.getDefault().post(MessageEvent(Constants.RETRY))
            finish()
        }
        // Sound index 2 is started here and stopped in onDestroy.
        SoundPoolUtil.getInstance().play(2)
        AnimUtil.setOnTouchScaleAnimation(tv_retry)
        AnimUtil.setOnTouchScaleAnimation(tv_back)
        // ranting动画
        showRantingAnimation(ll_ranting, ll_ranting_empty)
    }

    //逐个显示评分项并播放旋转缩放动画
    private val animTime = 400L
    /**
     * Initial wait before the first star appears; each later star waits one more animTime.
     */
    private val delayTime = 800L
    /**
     * Hides each star and its empty-star counterpart at the same index, then schedules star i at
     * delayTime + i*animTime: 800 ms, 1200 ms, 1600 ms for three stars. Each animation lasts
     * animTime, so one starts as the previous ends. layoutEmpty needs at least as many children as
     * layout, or getChildAt returns null. Empty stars stay hidden.
     */
    fun showRantingAnimation(layout: ViewGroup, layoutEmpty: ViewGroup) {
        val handler = Handler()
        for(i in 0 until layout.childCount){
            val star = layout.getChildAt(i)
            val emptyStar = layoutEmpty.getChildAt(i)
            emptyStar.visibility = View.INVISIBLE
            star.visibility = View.INVISIBLE
            handler.postDelayed(Runnable {
                star.visibility = View.VISIBLE
                val animatorSet = AnimatorSet()
                star.visibility = View.VISIBLE
                // Each property goes out and back: 0→40→0 degrees and 1→1.4→1 scale, ending at the
                // view's resting state.
                val rotate = ObjectAnimator.ofFloat(star, "rotation", 0f, 40f, 0f).setDuration(animTime)
                val scaleX = ObjectAnimator.ofFloat(star, "scaleX", 1f, 1.4f, 1f).setDuration(animTime)
                val scaleY = ObjectAnimator.ofFloat(star, "scaleY", 1f, 1.4f, 1f).setDuration(animTime)
                animatorSet.playTogether(rotate, scaleX, scaleY)
                animatorSet.start()
            },
                delayTime+ i* animTime)
        }
    }

    override fun initData() {
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        SoundPoolUtil.getInstance().stop()

    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: FragmentActivity,source :String) {
            val mIntent = Intent(activity, LearnChildReportActivity::class.java)
            // The source extra is attached here; initData leaves it unread.
            mIntent.putExtra(Constants.SOURCE, source)
            activity.startActivity(mIntent)
        }

    }

}
