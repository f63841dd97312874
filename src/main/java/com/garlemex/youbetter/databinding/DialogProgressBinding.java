/*
 * Gives typed access to the loading image and message text of dialog_progress. Each inflate
 * overload resolves to ViewDataBinding.inflateInternal with that layout id. The overloads that
 * take no component argument supply DataBindingUtil's default component. bind attaches this
 * binding type to a view that was already inflated. DialogProgressBindingImpl fills the two fields
 * through the protected constructor.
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
 * Holds the loading animation and the message of dialog_progress.
 */
public abstract class DialogProgressBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView ivLoading;
  @NonNull
  public final TextView tvMessageToast;
  /**
   * ivLoading comes before tvMessageToast by field name. DialogProgressBindingImpl casts its slots
   * in this same order.
   */
  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLoading, TextView tvMessageToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.tvMessageToast = tvMessageToast;
  }
  /**
   * If attachToRoot is false, root is used only for layout parameters and the caller must add the
   * view.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent container and attaches nothing.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
  }
  /**
   * Expects the root of an inflated dialog_progress layout. Any other view does not produce this
   * type.
   */
  @NonNull
  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
  }
}
