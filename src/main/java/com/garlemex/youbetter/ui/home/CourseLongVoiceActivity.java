/*
 * Opens a lesson part passed in the launching Intent and lays out its page items as a scrolling
 * list, each item drawn by one of five view holders picked by its category string. initData pulls
 * the serialized part and its item list, and initRecyclerView binds that list and installs a
 * scroll listener. Subtitle tracking keeps currentSubTitlePosition in step with currentPlayTime
 * through scrollToPosition. That method's smooth-scroll callback raises the moved flag, which the
 * scroll listener later consumes. Video playback in the shared GSYVideoManager is paused and
 * resumed with the activity.
 */
package com.garlemex.youbetter.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.base.BaseActivity;
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean;
import com.garlemex.youbetter.ui.adapter.LongVoiceVH;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.view.onerecycler.OnCreateVHListener;
import com.garlemex.youbetter.view.onerecycler.OneRecyclerView;
import com.garlemex.youbetter.view.onerecycler.OneVH;

import java.util.ArrayList;
import java.util.List;

public class CourseLongVoiceActivity extends BaseActivity {

    private static final String TAG = "CourseLongVoiceFragment";

    private Context mContext;
    private LearnCourseDetailBean.DataBean.LessonPartsBean infoBean;
    private final int VOICE_PLAYING = 0;

    private OneRecyclerView rvLongVoice;
    private List<LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean> mDataList = new ArrayList<>();
    private long currentPlayTime = 0;
    private long voiceDuration = 0;
    /**
     * Index into the list of the item most recently scrolled to; scrollToPosition advances it and
     * the scroll listener scrolls back to it.
     */
    private int currentSubTitlePosition = 0;
    private boolean isVoiceLoadError = false;
    /**
     * Start time for each list position, compared against currentPlayTime; entries of 0 are
     * skipped by the search in scrollToPosition.
     */
    private List<Integer> mSubTitleTimeList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.course_long_voice_fragment;
    }

    /**
     * Puts the lesson part into the Intent under Constants.SOURCE, the same key initData reads, so
     * the bean must be Serializable.
     */
    public static void start(Context context,LearnCourseDetailBean.DataBean.LessonPartsBean data) {
        Intent intent = new Intent(context, CourseLongVoiceActivity.class);
        intent.putExtra(Constants.SOURCE,data);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        mContext = this;
        // Precondition: the activity was opened through start(Context, ...); without that extra
        // infoBean is null and the next line throws.
        infoBean = (LearnCourseDetailBean.DataBean.LessonPartsBean) getIntent().getSerializableExtra(Constants.SOURCE);
        mDataList = infoBean.getMmPageItems();
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    @Override
    public void start() {
    }

    /**
     * Raised by the completion callback of the first smooth move and cleared by the scroll
     * listener once it issues its one follow-up move.
     */
    private boolean moved = false;

    private boolean isSeeking = false;

    /**
     * 滑动到当前播放的音频的位置
     */
    private void scrollToPosition(boolean isCurrentVar) {
        // Finds the last index whose nonzero time is strictly below currentPlayTime, starting at
        // the current index when isCurrentVar is true or at 0 otherwise. For times [0, 1000, 3000,
        // 5000] and currentPlayTime 3500 from 0, index 0 is skipped, 1 and 2 qualify and 5000
        // stops the loop, giving 2. At exactly 3000 the loop stops on index 2 and gives 1. If
        // nothing qualifies, the start index is kept.
        int position = isCurrentVar ? currentSubTitlePosition : 0;
        int tempPosition = position;
        for (int i = position; i < mSubTitleTimeList.size(); i++) {
            int time = mSubTitleTimeList.get(i);
            if (time == 0) {
                continue;
            } else if (currentPlayTime <= time) {
                break;
            } else {
                tempPosition = i;
            }
        }
        // When tracking from the current index, an unchanged position ends the call without
        // scrolling; a search from 0 always scrolls.
        if (isCurrentVar && tempPosition == currentSubTitlePosition) {
            return;
        }
        currentSubTitlePosition = tempPosition;
        LogUtils.d(TAG, "scrollToPosition : " + tempPosition);
        // An exception from the scroll helper is printed and swallowed, and
        // currentSubTitlePosition keeps its new value.
        try {
            BaseTools.smoothMoveToPosition(rvLongVoice.getRecyclerView(), tempPosition, () -> {
                moved = true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化recycleView
     */
    private void initRecyclerView() {
        rvLongVoice = findViewById(R.id.rv_long_voice);

        // 设置Adapter
        rvLongVoice.init(new OnCreateVHListener() {
            @Override
            public OneVH onCreateHolder(ViewGroup viewGroup) {
                return new LongVoiceVH.Title(viewGroup);
            }

            @Override
            public boolean isCreate(int position, Object item) {
                // Each listener claims the items whose category equals its own type constant,
                // looking the item up in mDataList by position instead of using the passed item.
                return TextUtils.equals(mDataList.get(position).getCategory(), LongVoiceVH.TYPE_TITLE);
            }
        }, new OnCreateVHListener() {
            @Override
            public OneVH onCreateHolder(ViewGroup viewGroup) {
                // The video holder is the only one that receives the activity context.
                return new LongVoiceVH.Video(viewGroup, mContext);
            }

            @Override
            public boolean isCreate(int position, Object item) {
                return TextUtils.equals(mDataList.get(position).getCategory(), LongVoiceVH.VIDEO);
            }
        }, new OnCreateVHListener() {
            @Override
            public OneVH onCreateHolder(ViewGroup viewGroup) {
                return new LongVoiceVH.Text(viewGroup);
            }

            @Override
            public boolean isCreate(int position, Object item) {
                return TextUtils.equals(mDataList.get(position).getCategory(), LongVoiceVH.TYPE_TEXT);
            }
        }, new OnCreateVHListener() {
            @Override
            public OneVH onCreateHolder(ViewGroup viewGroup) {
                return new LongVoiceVH.Image(viewGroup);
            }

            @Override
            public boolean isCreate(int position, Object item) {
                return TextUtils.equals(mDataList.get(position).getCategory(), LongVoiceVH.TYPE_IMAGE);
            }
        }, new OnCreateVHListener() {
            @Override
            public OneVH onCreateHolder(ViewGroup viewGroup) {
                return new LongVoiceVH.Padding(viewGroup);
            }

            @Override
            public boolean isCreate(int position, Object item) {
                return TextUtils.equals(mDataList.get(position).getCategory(), LongVoiceVH.TYPE_PADDING);
            }
        });
        // Binds whatever list mDataList holds at this point, so initData's replacement must
        // already be in place.
        rvLongVoice.setData(mDataList);

        rvLongVoice.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a scroll started by scrollToPosition settles, one more move to
                // currentSubTitlePosition is issued. Its null callback leaves moved false, so the
                // follow-up does not repeat.
                if (moved && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    moved = false;
                    BaseTools.smoothMoveToPosition(recyclerView, currentSubTitlePosition, null);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the shared video player in step with the activity lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Bound to the main looper, so messages are handled on the UI thread; a VOICE_PLAYING message
     * is matched but takes no action.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOICE_PLAYING:
                    break;
            }
        }
    };
}
