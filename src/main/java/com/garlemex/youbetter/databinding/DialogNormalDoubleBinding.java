/*
 * Gives typed access to the message and the two buttons of dialog_normal_double. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, taking
 * DataBindingUtil.getDefaultComponent() when no component is given. bind wraps a view that is
 * already inflated. DialogNormalDoubleBindingImpl finds the three views and hands them to the
 * protected constructor.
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
 * Holds the views of dialog_normal_double that carry ids: the message and the two buttons.
 */
public abstract class DialogNormalDoubleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvSure;
  /**
   * Views arrive in field-name order, not layout order. DialogNormalDoubleBindingImpl casts its
   * array slots to match this order, so the two must change together.
   */
  protected DialogNormalDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvContent, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
  }
  /**
   * With attachToRoot false, root only provides layout parameters and the caller adds the returned
   * root view.
   */
  @NonNull
  public static DialogNormalDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogNormalDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNormalDoubleBinding>inflateInternal(inflater, R.layout.dialog_normal_double, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and leaves the result unattached.
   */
  @NonNull
  public static DialogNormalDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogNormalDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNormalDoubleBinding>inflateInternal(inflater, R.layout.dialog_normal_double, null, false, component);
  }
  /**
   * The view must be the root of a dialog_normal_double layout for the cast to this type to
   * succeed.
   */
  @NonNull
  public static DialogNormalDoubleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogNormalDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNormalDoubleBinding)bind(component, view, R.layout.dialog_normal_double);
  }
}
