/*
 * Typed holder for tvText, the single id-carrying view of R.layout.course_long_voice_item_text.
 * Each static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id, and DataBindingUtil resolves the concrete subclass from the id. Factories without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * Holds the text of a body row on a long-voice course page.
 */
public abstract class CourseLongVoiceItemTextBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvText;
  /**
   * Subclass-only; tvText arrives already found, and _localFieldCount sets how many observed
   * fields ViewDataBinding tracks.
   */
  protected CourseLongVoiceItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }
  /**
   * root may be null; if set, it provides layout params, and attachToRoot true also adds the row
   * to it.
   */
  @NonNull
  public static CourseLongVoiceItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemTextBinding>inflateInternal(inflater, R.layout.course_long_voice_item_text, root, attachToRoot, component);
  }
  /**
   * Delegates with a null root and attachToRoot false.
   */
  @NonNull
  public static CourseLongVoiceItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemTextBinding>inflateInternal(inflater, R.layout.course_long_voice_item_text, null, false, component);
  }
  /**
   * Attaches a binding to an already inflated view of this layout.
   */
  @NonNull
  public static CourseLongVoiceItemTextBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseLongVoiceItemTextBinding)bind(component, view, R.layout.course_long_voice_item_text);
  }
}
