/*
 * Holder for R.layout.course_long_voice_item_padding, which has no id-carrying views, so it adds
 * no fields to ViewDataBinding. Its inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, with
 * DataBindingUtil choosing the concrete subclass. Forms without a component take
 * DataBindingUtil.getDefaultComponent().
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * A spacer row on a long-voice course page. It has no views with ids.
 */
public abstract class CourseLongVoiceItemPaddingBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Only a subclass calls this; with no views to hand over, it just forwards the ViewDataBinding
   * arguments.
   */
  protected CourseLongVoiceItemPaddingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  /**
   * A non-null root lends the row its layout params; attachToRoot true also adds the row to root.
   */
  @NonNull
  public static CourseLongVoiceItemPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemPaddingBinding>inflateInternal(inflater, R.layout.course_long_voice_item_padding, root, attachToRoot, component);
  }
  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static CourseLongVoiceItemPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemPaddingBinding>inflateInternal(inflater, R.layout.course_long_voice_item_padding, null, false, component);
  }
  /**
   * Wraps an existing view of this layout instead of inflating one.
   */
  @NonNull
  public static CourseLongVoiceItemPaddingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemPaddingBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseLongVoiceItemPaddingBinding)bind(component, view, R.layout.course_long_voice_item_padding);
  }
}
