/*
 * Typed holder for ivImg, the one id-carrying view of R.layout.course_long_voice_item_image. All
 * six static factories route to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id, and DataBindingUtil chooses the concrete subclass for the id. The forms without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * Holds the picture of an image row on a long-voice course page.
 */
public abstract class CourseLongVoiceItemImageBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView ivImg;
  /**
   * Reached only from a subclass, which passes ivImg already found in the inflated tree.
   */
  protected CourseLongVoiceItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
  }
  /**
   * root may be null; when it isn't, it sets the inflated view's layout params, and attachToRoot
   * true also adds the view to it.
   */
  @NonNull
  public static CourseLongVoiceItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemImageBinding>inflateInternal(inflater, R.layout.course_long_voice_item_image, root, attachToRoot, component);
  }
  /**
   * Same as the three-argument form with a null root and attachToRoot false.
   */
  @NonNull
  public static CourseLongVoiceItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseLongVoiceItemImageBinding>inflateInternal(inflater, R.layout.course_long_voice_item_image, null, false, component);
  }
  /**
   * Binds an existing view of this layout rather than inflating.
   */
  @NonNull
  public static CourseLongVoiceItemImageBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CourseLongVoiceItemImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseLongVoiceItemImageBinding)bind(component, view, R.layout.course_long_voice_item_image);
  }
}
