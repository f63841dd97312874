/*
 * Extends the player's VideoAllCallBack and gives every callback an empty body, so an implementer
 * overrides only the events it cares about, such as onPrepared or onAutoComplete. Every other
 * event is a no-op. Each callback receives the video url plus a vararg of extra objects passed
 * through from the player.
 */
package com.garlemex.youbetter.view

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

interface VideoListener : VideoAllCallBack {
    /**
     * Kotlin interface bodies act as defaults, so an object : VideoListener compiles with no other
     * members.
     */
    override fun onPrepared(url: String, vararg objects: Any?) {
    }

    override fun onClickStartIcon(url: String, vararg objects: Any?) {
    }

    override fun onClickStartError(url: String, vararg objects: Any?) {
    }

    override fun onClickStop(url: String, vararg objects: Any?) {
    }

    override fun onClickStopFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onClickResume(url: String, vararg objects: Any?) {
    }

    override fun onClickResumeFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onClickSeekbar(url: String, vararg objects: Any?) {
    }

    override fun onClickSeekbarFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onAutoComplete(url: String, vararg objects: Any?) {
    }

    override fun onEnterFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekVolume(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekPosition(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekLight(url: String, vararg objects: Any?) {
    }

    /**
     * This is left empty like the rest, so playback errors go unhandled unless an implementer
     * overrides this method.
     */
    override fun onPlayError(url: String, vararg objects: Any?) {
    }

    override fun onClickStartThumb(url: String, vararg objects: Any?) {
    }

    override fun onClickBlank(url: String, vararg objects: Any?) {
    }

    override fun onClickBlankFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String, vararg objects: Any?) {
    }

    override fun onEnterSmallWidget(url: String, vararg objects: Any?) {
    }

    override fun onQuitSmallWidget(url: String, vararg objects: Any?) {
    }
}
