package com.garlemex.youbetter.view

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A Scroller whose scrolls all take the same time, whatever the distance. Put into a ViewPager's
 * mScroller to set how long a page turn takes.
 */
class FixedSpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    private var mDuration = 1500

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    /**
     * @param duration the length of every scroll, in ms
     */
    fun setmDuration(duration: Int) {
        mDuration = duration
    }
}
