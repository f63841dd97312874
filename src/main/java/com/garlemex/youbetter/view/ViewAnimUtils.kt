/*
 * Runs circular reveal animations that show or hide a view, each centered on the view and lasting
 * 300 ms with accelerate-decelerate easing. Both methods set the view's background from a color
 * resource id when the animation starts. At the end they update its visibility and notify the
 * OnRevealAnimationListener. The view needs a measured size, since the center and the radius come
 * from its width and height.
 */
package com.garlemex.youbetter.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat

object ViewAnimUtils {
    /**
     * @param view       要展现的view
     * @param startRadius 起始半径,画圆的半径，值为0，即为一个点
     * @param listener   实现监听动画开始和结束的监听
     * @param color      动画的背景色
     */
    fun animateRevealShow(context: Context, view: View, startRadius: Int, color: Int, listener: OnRevealAnimationListener) {
        //找到圆心：reveal 用 view 自身的坐标，中心点是宽高的一半。
        val cx = view.width / 2
        val cy = view.height / 2
        // 最终半径，勾股定理算出view长宽的平方和的开平方,让圆形在对角线结束
        val finalRadius = Math.hypot(view.width.toDouble(), view.height.toDouble())
        val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius.toFloat(), finalRadius.toFloat())
        anim.setDuration(300L)
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.VISIBLE
                listener.onRevealShow()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                //动画开始时设置背景色
                view.setBackgroundColor(ContextCompat.getColor(context, color))
            }
        })
        anim.start()
    }

    /**
     * @param view       要隐藏的view
     * @param finalRadius 结束时的半径
     * @param listener   实现监听动画开始和结束的监听
     * @param color      动画的背景色
     */
    fun animateRevealHide(context: Context, view: View, finalRadius: Int, color: Int, listener: OnRevealAnimationListener) {
        val cx = view.width / 2
        val cy = view.height / 2
        // The hide circle starts at the view's width, for example 300 for a 300x400 view, and
        // animates to the caller's finalRadius, such as 0.
        val initialRadius = view.width
        val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius.toFloat(), finalRadius.toFloat())
        anim.setDuration(300L)
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                view.setBackgroundColor(ContextCompat.getColor(context, color))
            }

            override fun onAnimationEnd(animation: Animator) {
                // The listener runs before the view turns INVISIBLE, so it still sees the view
                // shown. On show, the view is already VISIBLE before onRevealShow.
                super.onAnimationEnd(animation)
                listener.onRevealHide()
                view.visibility = View.INVISIBLE
            }
        })
        anim.start()
    }

    interface OnRevealAnimationListener {
        fun onRevealHide()
        fun onRevealShow()
    }
}
