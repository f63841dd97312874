/*
 * Supplies a lock-button callback for the video player that does nothing.
 */
package com.garlemex.youbetter.ui.home

import android.view.View

import com.shuyu.gsyvideoplayer.listener.LockClickListener

internal class VideoLockClickListener : LockClickListener {
    override fun onClick(view: View?, lock: Boolean) {
    }
}
