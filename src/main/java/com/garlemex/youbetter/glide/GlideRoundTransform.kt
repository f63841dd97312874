/*
 * Glide bitmap transformation that redraws each image with rounded corners at the source size,
 * ignoring the requested output width and height. The radius is fixed at construction from dp and
 * the system display density. transform hands off to roundCrop, which reuses a pooled ARGB_8888
 * bitmap of the source size or creates one. It then paints the source through a clamped shader
 * into a rounded rectangle covering the whole bitmap.
 */
package com.garlemex.youbetter.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**圆角图片*/
class GlideRoundTransform constructor(dp: Int = 4) : BitmapTransformation() {

    private var radius: Float = 0f

    init {
        // Example: the default dp of 4 on a density-2.0 screen gives a radius of 8 pixels.
        this.radius = Resources.getSystem().displayMetrics.density * dp
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        return roundCrop(pool, toTransform)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null
        var result: Bitmap? = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result!!)
        val paint = Paint()
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val roundRect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(roundRect, radius, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}
