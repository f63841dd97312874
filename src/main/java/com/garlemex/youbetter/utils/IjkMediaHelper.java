/*
 * Plays audio from a URL through one static IjkMediaPlayer shared by the whole app. playSound
 * discards any current player and builds a new one; the other static controls act on that current
 * player and do nothing when there is none. isPause records whether playback is running. Every
 * control, plus the completion and error listeners, updates it, and getCurrentPosition reads it.
 */
package com.garlemex.youbetter.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkMediaHelper {

    /**
     * Replaced on each playSound and set to null by release, so a reference kept from getInstance
     * can go stale.
     */
    private static IjkMediaPlayer mPlayer;
    private static boolean isPause = true;

    public static IjkMediaPlayer getInstance() {
        if (mPlayer == null)
            mPlayer = new IjkMediaPlayer();
        return mPlayer;
    }

    public static void playSound(String url, final IMediaListener mListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The old player is stopped here, but its reset and release run on a ThreadPoolManager
            // task, so the caller does not wait for them; mPlayer is cleared first so no later
            // call reaches the old player.
            if (mPlayer != null) {
                mPlayer.stop();
                final IMediaPlayer temp = mPlayer;
                mPlayer = null;
                ThreadPoolManager.getInstance().execute(() -> {
                    temp.reset();
                    temp.release();
                });
            }
            mPlayer = new IjkMediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            mPlayer.setDataSource(url);
            LogUtils.e("ijk：" + url);
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L); // keep pitch when the speed changes
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    if(mListener!=null){
                        mListener.onPrepared();
                    }
                }
            });
            mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    isPause=true;
                    if(mListener!=null){
                        mListener.onComplete();
                    }
                }
            });
            mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    isPause=true;
                    if(mListener!=null){
                        mListener.onError(what);
                    }
                    return false;
                }
            });
            mPlayer.start();
            isPause = false;
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            // Setup failures of these three kinds are reported to the listener as
            // MEDIA_ERROR_UNKNOWN and leave isPause true.
            e.printStackTrace();
            isPause = true;
            if (mListener != null) {
                mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        } catch (Exception e) {
            // Any other exception, such as an IOException from setDataSource, is rethrown
            // unchecked with its message.
            throw new RuntimeException("读取文件异常：" + e.getMessage());
        }
    }

    public static void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPause=true;
        }
    }

    public static void start() {
        if (mPlayer != null) {
            mPlayer.start();
            isPause=false;
        }
    }

    public static void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            isPause=true;
        }
    }

    public static void seek(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            // Seeking also resumes playback, because start() runs right after seekTo.
            start();
            isPause=false;
        }
    }

    public static void release(){
        if (mPlayer != null) {
            isPause=true;
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public static void changeSpeed(float speed) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setSpeed(speed);
    }

    public long getDuration(){
        if (mPlayer != null){
            return mPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Returns 0 while paused, stopped or after completion rather than the real position, because
     * isPause is checked before the player is asked.
     */
    public static long getCurrentPosition() {
        if (mPlayer != null && !isPause){
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public interface IMediaListener {
        void onPrepared();
        void onComplete() ;
        void onError(int errorCode);
    }

    public static boolean isIsPause() {
        return isPause;
    }
}
