/*
 * Forwards video and audio commands from a web page to WebViewVideoActivity. Video URLs go through
 * OssService.getOssPath first, while the audio methods ignore their argument and call the
 * activity's no-argument handlers.
 */
package com.garlemex.youbetter.utils.webview.video

import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.net.OssService

class ClickVideoInterface(private val context: WebViewVideoActivity){
    @JavascriptInterface
    fun pauseVideo(string: String) {
        context.onPauseVideo()
        LogUtils.e("JS调用了Android的pauseVideo，url : $string ")
    }

    @JavascriptInterface
    fun playVideo(url :String){
        // The activity receives the getOssPath result, never the raw page-supplied url.
        val ossPath = OssService.getOssPath(url)
        context.onPlayVideo(ossPath)
        LogUtils.e("JS调用了Android的playVideo，playVideo : $ossPath")
    }

    @JavascriptInterface
    fun playAudio(url :String){
        context.playAudio()
    }
    @JavascriptInterface
    fun pauseAudio(string: String){
        context.pauseAudio()
    }
    @JavascriptInterface
    fun initVideo(url :String){
        val ossPath = OssService.getOssPath(url)
        context.initVideo(ossPath)
        LogUtils.e("JS调用了Android的playVideo，initVideo : $ossPath")
    }
}
