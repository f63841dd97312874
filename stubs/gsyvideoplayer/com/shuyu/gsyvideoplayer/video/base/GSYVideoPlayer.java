// Stand-in for GSYVideoPlayer's base player view (com.shuyu.gsyvideoplayer), which no registry here
// serves; the real one plays through ijkplayer's native code. This one plays through
// android.media.MediaPlayer (no picture is drawn here; sound and timing run as MediaPlayer runs
// them), so its prepared, completion and error callbacks reach the VideoAllCallBack. It keeps the
// state (normal, preparing, playing, paused, complete, error), pauses and resumes with the screen,
// and shows itself in a window-filling copy (startWindowFullscreen) that takes playback over until
// its back or fullscreen button is pressed. The controls are in StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

public abstract class GSYVideoPlayer extends FrameLayout {
    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PREPARING = 1;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PAUSE = 5;
    protected static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    protected static final int CURRENT_STATE_ERROR = 7;

    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mCache;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected boolean mLockCurScreen;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mIsTouchWiget = true;

    private MediaPlayer mMediaPlayer;
    /** Paused by onVideoPause (or asked to while preparing): onVideoResume starts it again. */
    private boolean mPausedByLifecycle;
    /** In a player shown in a window: the player it was started from. */
    private GSYVideoPlayer mSmallPlayer;
    /** In a player started in a window: that window's player while it is shown. */
    private GSYVideoPlayer mFullPlayer;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the video to play. cacheWithPlay is kept but the video is streamed as it is (there is no
     * caching proxy here). Setting a different video stops the one this player is playing.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        String newUrl = url == null ? "" : url;
        if (mMediaPlayer != null && !newUrl.equals(mUrl)) {
            release();
        }
        mUrl = newUrl;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        updateControls();
        return true;
    }

    /** Prepares the video from the start and plays it once prepared. */
    public void startPlayLogic() {
        GSYVideoManager.setPlaying(this);
        releaseMedia();
        mPausedByLifecycle = false;
        setState(CURRENT_STATE_PREPARING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        bindMedia();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setDataSource(mUrl);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onMediaError(player);
        }
    }

    private void bindMedia() {
        final MediaPlayer player = mMediaPlayer;
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                if (mPausedByLifecycle) {
                    setState(CURRENT_STATE_PAUSE);
                } else {
                    mp.start();
                    setState(CURRENT_STATE_PLAYING);
                }
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYVideoPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                releaseMedia();
                setState(CURRENT_STATE_AUTO_COMPLETE);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onAutoComplete(mUrl, mTitle, GSYVideoPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    onMediaError(mp);
                }
                return true;
            }
        });
    }

    private void onMediaError(MediaPlayer player) {
        if (player != mMediaPlayer) {
            return;
        }
        releaseMedia();
        setState(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    private void releaseMedia() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
        }
    }

    /** Stops playback and frees the media; the player shows its start state again. */
    public void release() {
        releaseMedia();
        mPausedByLifecycle = false;
        setState(CURRENT_STATE_NORMAL);
    }

    /** Pauses with the screen; onVideoResume plays on. */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            mPausedByLifecycle = true;
            setState(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PREPARING) {
            mPausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        if (!mPausedByLifecycle) {
            return;
        }
        mPausedByLifecycle = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && mMediaPlayer != null) {
            mMediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** What the start button does in each state. */
    protected void clickStartIcon() {
        if (mLockCurScreen) {
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                }
                startPlayLogic();
                break;
            case CURRENT_STATE_ERROR:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                }
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                }
                setState(CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null) {
                    if (isWindowFullscreen()) {
                        mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                mPausedByLifecycle = false;
                if (mVideoAllCallBack != null) {
                    if (isWindowFullscreen()) {
                        mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                    }
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                    setState(CURRENT_STATE_PLAYING);
                } else {
                    startPlayLogic();
                }
                break;
            default:
                break;
        }
    }

    /** The cover starts the video; once started, a tap on it is a tap on the player. */
    protected void clickStartThumb() {
        if (mCurrentState == CURRENT_STATE_NORMAL && !mLockCurScreen) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
            }
            startPlayLogic();
        } else {
            clickBlank();
        }
    }

    protected void clickBlank() {
        if (mVideoAllCallBack != null) {
            if (isWindowFullscreen()) {
                mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickBlank(mUrl, mTitle, this);
            }
        }
    }

    protected void clickLock(View lockView) {
        mLockCurScreen = !mLockCurScreen;
        updateControls();
        if (mLockClickListener != null) {
            mLockClickListener.onClick(lockView, mLockCurScreen);
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        updateControls();
    }

    /** Shows the current state in the controls. */
    protected void updateControls() {
    }

    /** True in a player that startWindowFullscreen put in a window. */
    protected boolean isWindowFullscreen() {
        return mSmallPlayer != null;
    }

    /**
     * Shows a copy of this player over the whole activity and moves playback to it. actionBar and
     * statusBar say whether to hide the activity's action bar and status bar meanwhile. The
     * orientation stays as it is, and the change is not animated.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mShowFullAnimation = mShowFullAnimation;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mSmallPlayer = this;
        mFullPlayer = full;

        if (statusBar) {
            int flags = activity.getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                full.mHidStatusBar = true;
            }
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }

        full.takePlaybackFrom(this);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (full.mMediaPlayer != null) {
            GSYVideoManager.setPlaying(full);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** In a window's player: closes the window and hands playback back to the player it came from. */
    protected void quitWindowFullscreen() {
        GSYVideoPlayer small = mSmallPlayer;
        if (small == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    bar.show();
                }
            }
        }
        small.mFullPlayer = null;
        mSmallPlayer = null;
        small.takePlaybackFrom(this);
        if (small.mMediaPlayer != null) {
            GSYVideoManager.setPlaying(small);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
        }
    }

    private void takePlaybackFrom(GSYVideoPlayer other) {
        releaseMedia();
        mMediaPlayer = other.mMediaPlayer;
        mPausedByLifecycle = other.mPausedByLifecycle;
        mCurrentState = other.mCurrentState;
        other.mMediaPlayer = null;
        other.mPausedByLifecycle = false;
        other.setState(CURRENT_STATE_NORMAL);
        bindMedia();
        updateControls();
    }

    /** The window's player while startWindowFullscreen shows one, else null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    /** Tag and position name the list row that owns this player; a new row stops its video. */
    public void setPlayTag(String playTag) {
        String tag = playTag == null ? "" : playTag;
        if (mMediaPlayer != null && !tag.equals(mPlayTag)) {
            release();
        }
        mPlayTag = tag;
    }

    public void setPlayPosition(int playPosition) {
        if (mMediaPlayer != null && playPosition != mPlayPosition) {
            release();
        }
        mPlayPosition = playPosition;
    }

    /** Kept; the change to fullscreen is not animated here. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Kept; there is no orientation sensor here, so the view never turns by itself. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
