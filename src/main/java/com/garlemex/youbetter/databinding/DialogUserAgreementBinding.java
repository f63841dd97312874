/*
 * Gives typed access to the agreement text, the cancel icon and the confirm button of
 * dialog_user_agreement. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. The shorter overloads use DataBindingUtil.getDefaultComponent() as the component.
 * bind wraps a view that is already inflated. DialogUserAgreementBindingImpl supplies the three
 * views to the protected constructor.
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
 * Holds the views of dialog_user_agreement that carry ids: the agreement text and the two
 * buttons.
 */
public abstract class DialogUserAgreementBinding extends androidx.databinding.ViewDataBinding {
  /**
   * An ImageView, unlike the text-based confirm button. Callers attach click handling to it
   * directly.
   */
  @NonNull
  public final ImageView ivCancel;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvSure;
  /**
   * Parameter order follows the field names, not the layout. The Impl's casts must keep to this
   * order.
   */
  protected DialogUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, TextView tvContent, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
  }
  /**
   * With attachToRoot false, root gives layout parameters only and the result is not added to it.
   */
  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUserAgreementBinding>inflateInternal(inflater, R.layout.dialog_user_agreement, root, attachToRoot, component);
  }
  /**
   * No parent is given, so the inflated root is returned detached.
   */
  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUserAgreementBinding>inflateInternal(inflater, R.layout.dialog_user_agreement, null, false, component);
  }
  /**
   * Works only on the root of a dialog_user_agreement layout; the cast rejects any other binding
   * type.
   */
  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogUserAgreementBinding)bind(component, view, R.layout.dialog_user_agreement);
  }
}
