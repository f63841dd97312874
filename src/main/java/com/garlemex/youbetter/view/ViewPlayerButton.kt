package com.garlemex.youbetter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import com.garlemex.youbetter.R
import com.garlemex.youbetter.databinding.ViewPlayerButterBinding

/**
 * The picture-book play button (view_player_butter): a play or pause icon in the middle, a
 * spinner while the audio loads, a retry icon after a failure, and a wave around it while the
 * audio plays. A tap anywhere on it goes to the listener set with setOnPlayClickListener.
 */
class ViewPlayerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlayerButterBinding =
        ViewPlayerButterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.loading.visibility = View.GONE
        binding.wave.visibility = View.INVISIBLE
        binding.ivMiddle.setImageResource(R.mipmap.course_video_play)
    }

    fun setOnPlayClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }

    /**
     * Shows the spinner in place of the middle icon while true.
     */
    fun showLoadingAnim(show: Boolean) {
        binding.loading.visibility = if (show) View.VISIBLE else View.GONE
        binding.ivMiddle.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Loading failed: the middle shows the retry icon and the wave stops.
     */
    fun setMiddleRetry() {
        showLoadingAnim(false)
        stopWave()
        binding.ivMiddle.setImageResource(R.mipmap.course_video_retry)
    }

    fun setMiddleRes(resId: Int) {
        binding.ivMiddle.setImageResource(resId)
    }

    /**
     * true: playing (pause icon, wave running); false: not playing (play icon, no wave).
     */
    fun setMiddleRes(playing: Boolean) {
        if (playing) {
            startPlayAnimation()
        } else {
            startPauseAnimation()
        }
    }

    /**
     * The audio was paused: the middle offers play again and the wave stops.
     */
    fun startPauseAnimation() {
        showLoadingAnim(false)
        binding.ivMiddle.setImageResource(R.mipmap.course_video_play)
        stopWave()
    }

    /**
     * The audio plays: the middle offers pause and the wave runs.
     */
    fun startPlayAnimation() {
        showLoadingAnim(false)
        binding.ivMiddle.setImageResource(R.mipmap.course_video_pause)
        binding.wave.visibility = View.VISIBLE
        val scale = ScaleAnimation(1f, 1.3f, 1f, 1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val alpha = AlphaAnimation(1f, 0f)
        val wave = AnimationSet(true)
        wave.addAnimation(scale)
        wave.addAnimation(alpha)
        wave.duration = 1200
        scale.repeatCount = Animation.INFINITE
        alpha.repeatCount = Animation.INFINITE
        binding.wave.startAnimation(wave)
    }

    private fun stopWave() {
        binding.wave.clearAnimation()
        binding.wave.visibility = View.INVISIBLE
    }
}
