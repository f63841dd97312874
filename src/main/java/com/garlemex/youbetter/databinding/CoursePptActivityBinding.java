/*
 * Declares typed view handles for the course_ppt_activity layout and the static factories that
 * create a binding for it. Each inflate overload without a component argument forwards to its
 * component-taking twin with the library's default component. That twin asks
 * ViewDataBinding.inflateInternal to inflate the layout and build the concrete binding, and bind
 * does the same for a view tree that is already inflated. The four view fields are final and set
 * once by the constructor, so callers reach views without looking them up by id.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.view.ViewPlayerButton;

public abstract class CoursePptActivityBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager banner;
  @NonNull
  public final ViewPlayerButton bar;
  @NonNull
  public final ImageView ivBookBack;
  @NonNull
  public final RelativeLayout rlGuide;
  protected CoursePptActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager.widget.ViewPager banner, ViewPlayerButton bar, ImageView ivBookBack,
      RelativeLayout rlGuide) {
    // The local field count tells the base class how many observable fields to watch; the concrete
    // binding passes 0 because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bar = bar;
    this.ivBookBack = ivBookBack;
    this.rlGuide = rlGuide;
  }
  @NonNull
  public static CoursePptActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CoursePptActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CoursePptActivityBinding>inflateInternal(inflater, R.layout.course_ppt_activity, root, attachToRoot, component);
  }
  @NonNull
  public static CoursePptActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CoursePptActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated layout detached, so the caller
    // must add it to a window or container later.
    return ViewDataBinding.<CoursePptActivityBinding>inflateInternal(inflater, R.layout.course_ppt_activity, null, false, component);
  }
  @NonNull
  public static CoursePptActivityBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CoursePptActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (CoursePptActivityBinding)bind(component, view, R.layout.course_ppt_activity);
  }
}
