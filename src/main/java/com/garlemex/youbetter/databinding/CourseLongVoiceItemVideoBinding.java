/*
 * Gives typed access to the video player declared in course_long_voice_item_video, so callers can
 * reach it without looking it up by id. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). bind wraps a view that is already inflated instead
 * of creating a new one, and casts the shared lookup's result to this type.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Holds the video player of a video row on a long-voice course page. The root is a
 * RoundAngleFrameLayout that clips the player to rounded corners.
 */
public abstract class CourseLongVoiceItemVideoBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Final and set once in the constructor, so it always refers to the player inside the one
   * inflated row this binding was built for.
   */
  @NonNull
  public final StandardGSYVideoPlayer gsyVideoPlayer;
  /**
   * A concrete subclass locates the player in the inflated tree and passes it here together with
   * the root view.
   */
  protected CourseLongVoiceItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StandardGSYVideoPlayer gsyVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gsyVideoPlayer = gsyVideoPlayer;
  }
  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static CourseLongVoiceItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemVideoBinding>inflateInternal(inflater, R.layout.course_long_voice_item_video, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static CourseLongVoiceItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemVideoBinding>inflateInternal(inflater, R.layout.course_long_voice_item_video, null, false, component);
  }
  /**
   * The view must be the root of a course_long_voice_item_video layout, or the cast to this type
   * cannot succeed.
   */
  @NonNull
  public static CourseLongVoiceItemVideoBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseLongVoiceItemVideoBinding)bind(component, view, R.layout.course_long_voice_item_video);
  }
}
