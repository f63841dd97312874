/*
 * Typed holder for tvTitle, the one id-carrying view of R.layout.course_long_voice_item_title.
 * Every inflate and bind overload passes that layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, where DataBindingUtil selects the concrete subclass for it. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the heading of a title row on a long-voice course page.
 */
public abstract class CourseLongVoiceItemTitleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvTitle;
  /**
   * Called only from a subclass, which supplies tvTitle from the inflated tree.
   */
  protected CourseLongVoiceItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
  /**
   * A null root is allowed; a non-null one gives layout params, and with attachToRoot true the row
   * is added to it.
   */
  @NonNull
  public static CourseLongVoiceItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * This is the deprecated form taking an explicit component, which may be null.
   */
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemTitleBinding>inflateInternal(inflater, R.layout.course_long_voice_item_title, root, attachToRoot, component);
  }
  /**
   * No parent and no attach, so the row's root layout params aren't applied.
   */
  @NonNull
  public static CourseLongVoiceItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemTitleBinding>inflateInternal(inflater, R.layout.course_long_voice_item_title, null, false, component);
  }
  /**
   * Builds a binding over a view that was already inflated from this layout.
   */
  @NonNull
  public static CourseLongVoiceItemTitleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseLongVoiceItemTitleBinding)bind(component, view, R.layout.course_long_voice_item_title);
  }
}
