package com.garlemex.youbetter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Shows a rating as a row of five stars: full stars, then a half star for a fraction of .5 or more,
 * then empty stars.
 */
class RatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val starCount = 5
    private val density = resources.displayMetrics.density
    private val starSize = 14 * density
    private val starPadding = 3 * density
    private val fullPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC107") }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E0E0E0") }
    private val starPath = Path()

    /**
     * The rating shown, from 0 to the number of stars.
     */
    private var star = 0f

    fun setStar(star: Float) {
        this.star = Math.max(0f, Math.min(star, starCount.toFloat()))
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (starCount * starSize + (starCount - 1) * starPadding).toInt() + paddingLeft + paddingRight
        val height = starSize.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val full = star.toInt()
        val half = star - full >= 0.5f
        for (i in 0 until starCount) {
            val left = paddingLeft + i * (starSize + starPadding)
            setStarPath(left, paddingTop.toFloat())
            canvas.drawPath(starPath, if (i < full) fullPaint else emptyPaint)
            if (i == full && half) {
                // the left half of this star in the full colour
                canvas.save()
                canvas.clipRect(left, paddingTop.toFloat(), left + starSize / 2, paddingTop + starSize)
                canvas.drawPath(starPath, fullPaint)
                canvas.restore()
            }
        }
    }

    /**
     * A five-pointed star filling the square of side starSize at (left, top).
     */
    private fun setStarPath(left: Float, top: Float) {
        starPath.reset()
        val cx = left + starSize / 2
        val cy = top + starSize / 2
        val outer = starSize / 2
        val inner = outer * 0.4f
        for (k in 0 until 10) {
            val r = if (k % 2 == 0) outer else inner
            val angle = Math.toRadians((-90 + k * 36).toDouble())
            val x = cx + (r * Math.cos(angle)).toFloat()
            val y = cy + (r * Math.sin(angle)).toFloat()
            if (k == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
        }
        starPath.close()
    }
}
