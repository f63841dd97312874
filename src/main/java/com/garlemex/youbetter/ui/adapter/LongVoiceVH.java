/*
 * Row holders for a long course page built from MmPageItemsBean items: each nested class inflates
 * its own layout through OneVH and fills it from one item in bindView. Text rows render the item's
 * HTML at the shared TEXT_SIZE with image bullets for list items. Image rows load a picture from
 * the OSS path of the item's avatar id, title rows set plain text, and video rows configure an
 * embedded player keyed by the row position. Padding rows only show their layout.
 */
package com.garlemex.youbetter.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemImageBinding;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemPaddingBinding;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemTextBinding;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemTitleBinding;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemVideoBinding;
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean;
import com.garlemex.youbetter.net.OssService;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.utils.DensityUtil;
import com.garlemex.youbetter.utils.GlideUtils;
import com.garlemex.youbetter.view.MarginImageSpan;
import com.garlemex.youbetter.view.onerecycler.OneVH;

public class LongVoiceVH {
    /**
     * 正文字号（sp）
     */
    public static int TEXT_SIZE=15;
    /**
     * String keys naming the row kinds (video, image, title, text, padding, audio).
     */
    public static final String VIDEO="VIDEO";
    public static final String TYPE_IMAGE="IMAGE";
    public static final String TYPE_TITLE = "title";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PADDING = "padding";
    public static final String TYPE_AUDIO = "AUDIO";
    public static class Padding extends OneVH<LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean, CourseLongVoiceItemPaddingBinding> {

        public Padding(ViewGroup parent) {
            super(parent, R.layout.course_long_voice_item_padding);
        }

        /**
         * Nothing to bind; the padding layout alone gives the spacing.
         */
        @Override
        public void bindView(int position, LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean item) {

        }
    }
    public static class Text extends OneVH<LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean, CourseLongVoiceItemTextBinding> {

        public Text(ViewGroup parent) {
            super(parent, R.layout.course_long_voice_item_text);
        }

        /**
         * The text size is set on every bind so a recycled row picks up any change to TEXT_SIZE.
         */
        @Override
        public void bindView(int position, LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean item) {
            mDataBinding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP,TEXT_SIZE);
            String txt = item.getText();
            // 列表结束时换行，列表项前插入圆点图标
            mDataBinding.tvText.setText(Html.fromHtml(txt, null,(opening, tag, output, xmlReader) -> {
                if((tag.equals("ul") && !opening)||(tag.equals("ol") && !opening)){
                    output.append("\n");
                }
                if (tag.equals("li") && opening) {
                    SpannableString span = new SpannableString(" ");
                    Drawable d = ContextCompat.getDrawable(mDataBinding.getRoot().getContext(),R.mipmap.course_voice_li);
                    // Bounds are set to the drawable's natural size; a drawable with empty bounds
                    // would draw nothing inside the span.
                    d.setBounds(0, 0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
                    // The single space in the span is what the image replaces, so the span covers
                    // exactly index 0 to 1.
                    span.setSpan(new MarginImageSpan(d,-100,0, DensityUtil.dp2px(8)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.append("\n\t").append(span);
                }
            }));
        }
    }

    public static class Image extends OneVH<LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean, CourseLongVoiceItemImageBinding> {

        public Image(ViewGroup parent) {
            super(parent, R.layout.course_long_voice_item_image);
        }

        @Override
        public void bindView(int position, LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean item) {
            // Views bound after their Activity is finishing or destroyed return early, so no image
            // load is started for a screen that is going away.
            Context context = mDataBinding.getRoot().getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            // The item's avatar id is turned into a full OSS path before it is handed to the image
            // loader.
            String ossPath = OssService.getOssPath(item.getAvatarId());
            GlideUtils.loadImageView(context, ossPath, mDataBinding.ivImg);
        }
    }
    public static class Title extends OneVH<LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean, CourseLongVoiceItemTitleBinding> {

        public Title(ViewGroup parent) {
            super(parent, R.layout.course_long_voice_item_title);
        }

        @Override
        public void bindView(int position, LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean item) {
            mDataBinding.tvTitle.setText(item.getTitle());
        }
    }

    public static class Video extends OneVH<LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean, CourseLongVoiceItemVideoBinding> {
        /**
         * Context given by the creator, used for the fullscreen window rather than the row view's
         * own context.
         */
        private Context mContext;

        public Video(ViewGroup parent, Context context) {
            super(parent, R.layout.course_long_voice_item_video);
            mContext=context;
        }
        @Override
        public void bindView(int position, LearnCourseDetailBean.DataBean.LessonPartsBean.MmPageItemsBean item) {
            BaseTools.setGroupLayoutParams(mDataBinding.gsyVideoPlayer,30,2.33f);
            // The stored media id is resolved to an OSS URL before the player is set up with it.
            String videoUrl = OssService.getOssPath(item.getMediaId());
            mDataBinding.gsyVideoPlayer.setUp(videoUrl,true,"");
            //非全屏时隐藏标题和左上角返回按钮
            mDataBinding.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            mDataBinding.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            // Replaces the player's default fullscreen click with a direct switch to a fullscreen
            // window built on mContext.
            mDataBinding.gsyVideoPlayer.getFullscreenButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //直接全屏
                        mDataBinding.gsyVideoPlayer.startWindowFullscreen(mContext, false, true);

                    }
                }
            );
            //使用防重复触发播放事件
            mDataBinding.gsyVideoPlayer.setPlayTag(position+"");
            // The tag and the position together identify this row's player, so a recycled view is
            // matched to the row it now shows.
            mDataBinding.gsyVideoPlayer.setPlayPosition(position);
            //使用全屏动画效果
            mDataBinding.gsyVideoPlayer.setShowFullAnimation(true);
            //禁用滑动手势
            mDataBinding.gsyVideoPlayer.setIsTouchWiget(false);
        }
    }
}
