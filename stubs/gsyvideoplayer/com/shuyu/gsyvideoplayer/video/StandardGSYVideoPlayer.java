// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer), which no
// registry here serves: the player view with its controls, built in code (framework icons, no
// layouts): the cover (thumb) slot, a top bar with the back button and the title, a start/pause
// button in the middle with a progress bar while preparing, the fullscreen button at the bottom,
// and, in a window's player, a lock button that hides the other controls. Playback is in
// GSYVideoPlayer. Touch gestures (seek, volume, brightness by swiping) are not provided;
// isTouchWiget is only kept.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Builds the view's controls in code once the base constructor has run, then redraws them in
 * updateControls on each state change: the cover shows in the normal, complete and error states,
 * the spinner only while preparing, the start button unless preparing or locked, and the lock
 * button only in a window's player. The early return there covers any call made before the
 * controls exist.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private FrameLayout mThumbImageViewLayout;
    private View mThumbImageView;
    private LinearLayout mTopContainer;
    private ImageView mBackButton;
    private TextView mTitleTextView;
    private ImageView mStartButton;
    private ProgressBar mLoadingProgressBar;
    private ImageView mFullscreenButton;
    private ImageView mLockScreen;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBlank();
            }
        });
        int icon = dp(40);
        int pad = dp(8);

        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartThumb();
            }
        });
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setContentDescription("返回");
        mBackButton.setPadding(pad, pad, pad, pad);
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(icon, icon));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setPadding(pad, 0, pad, 0);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setContentDescription("播放");
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mLoadingProgressBar = new ProgressBar(context);
        mLoadingProgressBar.setIndeterminate(true);
        addView(mLoadingProgressBar, new LayoutParams(dp(48), dp(48), Gravity.CENTER));

        // Unlike GSYVideoPlayer's StandardGSYVideoPlayer, whose bottom bar also holds a seek bar
        // and the current and total time, this stub's bottom edge has only the fullscreen button.
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setContentDescription("全屏");
        mFullscreenButton.setPadding(pad, pad, pad, pad);
        addView(mFullscreenButton, new LayoutParams(icon, icon, Gravity.BOTTOM | Gravity.END));

        mLockScreen = new ImageView(context);
        mLockScreen.setContentDescription("锁定");
        mLockScreen.setPadding(pad, pad, pad, pad);
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLock(v);
            }
        });
        addView(mLockScreen, new LayoutParams(icon, icon, Gravity.CENTER_VERTICAL | Gravity.START));

        // A window's player goes back to the normal view by its back or fullscreen button; a normal
        // player's fullscreen button opens the window (callers may set their own listeners).
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quitWindowFullscreen();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWindowFullscreen()) {
                    quitWindowFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        updateControls();
    }

    @Override
    protected void updateControls() {
        if (mStartButton == null) {
            return;
        }
        boolean locked = mLockCurScreen;
        mTitleTextView.setText(mTitle);
        boolean showCover = mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE
                || mCurrentState == CURRENT_STATE_ERROR;
        mThumbImageViewLayout.setVisibility(showCover ? VISIBLE : INVISIBLE);
        mLoadingProgressBar.setVisibility(mCurrentState == CURRENT_STATE_PREPARING ? VISIBLE : GONE);
        mStartButton.setVisibility(locked || mCurrentState == CURRENT_STATE_PREPARING ? GONE : VISIBLE);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mStartButton.setImageResource(android.R.drawable.ic_media_pause);
            mStartButton.setContentDescription("暂停");
        } else {
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            mStartButton.setContentDescription("播放");
        }
        mTopContainer.setVisibility(locked ? INVISIBLE : VISIBLE);
        mFullscreenButton.setEnabled(!locked);
        mLockScreen.setVisibility(isWindowFullscreen() ? VISIBLE : GONE);
        mLockScreen.setImageResource(locked ? android.R.drawable.ic_lock_lock
                : android.R.drawable.ic_lock_idle_lock);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The cover shown until the video plays (and again after it ends); a tap on it starts it. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            mThumbImageViewLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public boolean isTouchWiget() {
        return mIsTouchWiget;
    }

    public void setTouchWiget(boolean touchWiget) {
        mIsTouchWiget = touchWiget;
    }

    public void setIsTouchWiget(boolean touchWiget) {
        mIsTouchWiget = touchWiget;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
