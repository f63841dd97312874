/*
 * Gives typed access to the close icon, the input field and the confirm button of dialog_withdraw.
 * Each inflate overload reaches ViewDataBinding.inflateInternal with that layout id, using
 * DataBindingUtil's default component when none is passed. bind wraps a view that was inflated
 * earlier. DialogWithdrawBindingImpl casts the mapped views and passes them to the protected
 * constructor.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * Holds the views of dialog_withdraw that carry ids: close icon, amount field and button.
 */
public abstract class DialogWithdrawBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The only editable view held here. Its text is whatever the user typed; nothing in this binding
   * reads or checks it.
   */
  @NonNull
  public final EditText etContent;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final TextView tvSure;
  /**
   * The order is etContent, ivClose, tvSure by field name. DialogWithdrawBindingImpl passes its
   * slots to match this order.
   */
  protected DialogWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, ImageView ivClose, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.tvSure = tvSure;
  }
  /**
   * With attachToRoot false, root contributes layout parameters and the caller attaches the view.
   */
  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawBinding>inflateInternal(inflater, R.layout.dialog_withdraw, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent, so the view is returned unattached.
   */
  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawBinding>inflateInternal(inflater, R.layout.dialog_withdraw, null, false, component);
  }
  /**
   * The view has to be the root of dialog_withdraw for the cast to hold.
   */
  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogWithdrawBinding)bind(component, view, R.layout.dialog_withdraw);
  }
}
