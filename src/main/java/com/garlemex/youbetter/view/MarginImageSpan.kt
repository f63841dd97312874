package com.garlemex.youbetter.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span with space on its left and right, e.g. a list bullet before the text. With
 * verticalAlignment ALIGN_MIDDLE the image is centred on the line's text; other values are
 * ImageSpan's own alignments. The drawable must have its bounds set.
 */
class MarginImageSpan(
    drawable: Drawable,
    private val verticalAlignment: Int,
    private val marginLeft: Int,
    private val marginRight: Int
) : ImageSpan(drawable, if (verticalAlignment == ALIGN_MIDDLE) ALIGN_BOTTOM else verticalAlignment) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (verticalAlignment != ALIGN_MIDDLE) {
            return super.getSize(paint, text, start, end, fm) + marginLeft + marginRight
        }
        val rect = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val centerY = (fontMetrics.ascent + fontMetrics.descent) / 2
            val half = rect.height() / 2
            fm.ascent = Math.min(centerY - half, fontMetrics.ascent)
            fm.descent = Math.max(centerY + half, fontMetrics.descent)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.right + marginLeft + marginRight
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (verticalAlignment != ALIGN_MIDDLE) {
            super.draw(canvas, text, start, end, x + marginLeft, top, y, bottom, paint)
            return
        }
        val d = drawable
        val fontMetrics = paint.fontMetricsInt
        // the middle of the text on this line, measured from the baseline y
        val centerY = y + (fontMetrics.ascent + fontMetrics.descent) / 2
        canvas.save()
        canvas.translate(x + marginLeft, (centerY - d.bounds.height() / 2).toFloat())
        d.draw(canvas)
        canvas.restore()
    }

    companion object {
        /**
         * Centres the image on the text of its line.
         */
        const val ALIGN_MIDDLE = -100
    }
}
