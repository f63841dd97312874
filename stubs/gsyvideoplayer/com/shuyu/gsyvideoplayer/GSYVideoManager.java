// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry here
// serves: it knows the one player that holds playback (as in GSY, one video plays at a time: a
// player that starts makes the previous one release) and pauses, resumes or releases it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static WeakReference<GSYVideoPlayer> playing = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    public static void onPause() {
        GSYVideoPlayer player = playing.get();
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoPlayer player = playing.get();
        if (player != null) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer player = playing.get();
        playing = new WeakReference<>(null);
        if (player != null) {
            player.release();
        }
    }

    /** Called by a player when playback moves to it; the one that had it is released. */
    public static void setPlaying(GSYVideoPlayer player) {
        GSYVideoPlayer previous = playing.get();
        playing = new WeakReference<>(player);
        if (previous != null && previous != player) {
            previous.release();
        }
    }
}
