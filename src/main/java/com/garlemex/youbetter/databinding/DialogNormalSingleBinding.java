/*
 * Gives typed access to the close icon, title, message and button of dialog_normal_single. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id. When no component
 * is given, the default from DataBindingUtil is used. bind wraps a view that was already inflated.
 * DialogNormalSingleBindingImpl locates the four views and passes them to the protected
 * constructor.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * Holds the views of dialog_normal_single that carry ids: close icon, title, message and the
 * single button.
 */
public abstract class DialogNormalSingleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvSure;
  @NonNull
  public final TextView tvTitle;
  /**
   * Parameters follow field-name order, so tvTitle comes last even though the Impl maps it to an
   * earlier slot. Reordering these parameters requires matching changes to the Impl's casts.
   */
  protected DialogNormalSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvContent, TextView tvSure, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }
  /**
   * When attachToRoot is false, root contributes only layout parameters and the returned view
   * stays detached.
   */
  @NonNull
  public static DialogNormalSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogNormalSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNormalSingleBinding>inflateInternal(inflater, R.layout.dialog_normal_single, root, attachToRoot, component);
  }
  /**
   * Inflates without a parent, so the root gets no layout parameters until it is added somewhere.
   */
  @NonNull
  public static DialogNormalSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogNormalSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNormalSingleBinding>inflateInternal(inflater, R.layout.dialog_normal_single, null, false, component);
  }
  /**
   * The view passed in must be the root of dialog_normal_single, or the cast fails.
   */
  @NonNull
  public static DialogNormalSingleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogNormalSingleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNormalSingleBinding)bind(component, view, R.layout.dialog_normal_single);
  }
}
