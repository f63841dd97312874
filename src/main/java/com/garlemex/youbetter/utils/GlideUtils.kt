/*
 * Wraps Glide requests that load a path or model into an ImageView. The variants differ in
 * placeholder and error drawables, circle cropping, listeners and GIF looping. Each one builds
 * RequestOptions, then chains with(context), load, an optional listener and apply. It ends in
 * into(view), which starts the request.
 */
package com.garlemex.youbetter.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.garlemex.youbetter.R

/**
 * 图片加载
 */
object GlideUtils {
    @JvmStatic
    fun loadImageView(mContext: Context, path: String, mImageView: ImageView) {
        // Uses the app's default loading and error drawables.
        val options = RequestOptions()
                .placeholder(R.mipmap.common_img_loading)
                .error(R.mipmap.common_img_error)
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .into(mImageView)

    }

    @JvmStatic
    fun loadRoundImageView(mContext: Context, path: String, mImageView: ImageView) {
        // Crops to a circle and sets neither a placeholder nor an error drawable.
        Glide.with(mContext).load(path)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(mImageView)
    }

    /**
     * @param loadingImg 正在加载的资源
     * @param errorImg   加载失败的资源
     */
    fun loadImageView(mContext: Context?, path: String?, loadingImg: Int, errorImg: Int, mImageView: ImageView?) {
        val options = RequestOptions()
                .placeholder(loadingImg)
                .error(errorImg)
        // The nullable arguments are forced with !!, so a null context or view throws
        // NullPointerException before any request starts. A null path is passed to Glide
        // unchanged.
        Glide.with(mContext!!)
                .load(path)
                .apply(options)
                .into(mImageView!!)
    }

    fun loadImageView(mContext: Context?, path: String?, loadingImg: Int, errorImg: Int, mImageView: ImageView?, listener: RequestListener<Drawable>?) {
        val options = RequestOptions()
                .error(errorImg)
                .placeholder(loadingImg)
        Glide.with(mContext!!)
                .load(path)
                .listener(listener)
                .apply(options)
                .into(mImageView!!)
    }

    /**
     * 加載圖片  loadImage addCallback [RequestListener]
     */
    fun loadImage(mContext: Context?, path: String?, mImageView: ImageView?, listener: RequestListener<Drawable>?) {
        val options = RequestOptions()
                .placeholder(R.mipmap.common_img_loading)
                .error(R.mipmap.common_img_error)
        Glide.with(mContext!!)
                .load(path)
                .listener(listener)
                .apply(options)
                .into(mImageView!!)
    }

    @JvmStatic
    fun loadImageWithHolder(mContext: Context?, path: String?, mImageView: ImageView?) {
        // Only an error drawable, the launcher icon, is set; no placeholder shows while loading.
        val options = RequestOptions()
                .error(R.mipmap.ic_launcher)
        Glide.with(mContext!!)
                .load(path)
                .apply(options)
                .into(mImageView!!)
    }

    @JvmStatic
    fun loadImageWithoutHolder(mContext: Context, path: String?, mImageView: ImageView) {
        // A null or empty path skips the request entirely, so the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(mContext)
                    .load(path)
                    .into(mImageView)
        }
    }

    /**
     * 自定义播放次数的gif
     */
    @JvmStatic
    fun loadOneTimeGif(context: Context?, model: Any?, imageView: ImageView) {
        // Loads into a custom target rather than the view itself. A result that is not a
        // GifDrawable is dropped, so a static image is never shown.
        Glide.with(context!!).load(model).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                if (resource is GifDrawable) {
                    // A loop count of 1 plays the GIF once. start is then called to begin playback
                    // after the drawable is set on the view.
                    resource.setLoopCount(1)
                    imageView.setImageDrawable(resource)
                    resource.start()
                }
            }
        })
    }

    /**
     * 加载图片 手动设置loading图 error图片 和监听
     */
    @JvmStatic
    fun loadImageWithListener(loadingImg: Int, errorImg: Int, context: Context, url: String?, imageView: ImageView?, listener: IImageListener?) {
        val options = RequestOptions().placeholder(loadingImg).error(errorImg)
        // Wraps the optional IImageListener in a Glide RequestListener. A null listener still
        // loads the image, only without callbacks.
        Glide.with(context).load(url).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                if (listener != null) {
                    listener.loadFailed()
                }
                // Returning false leaves the event unhandled, so Glide still shows the error
                // drawable; the listener only observes.
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                if (listener != null) {
                    listener.loadReady()
                }
                // False here lets Glide set the loaded drawable on the view as usual.
                return false
            }
        }).into(imageView!!)
    }

    /**
     * Receives one callback per outcome from loadImageWithListener, after which Glide updates the
     * view.
     */
    interface IImageListener {
        fun loadReady()

        fun loadFailed()
    }
}
