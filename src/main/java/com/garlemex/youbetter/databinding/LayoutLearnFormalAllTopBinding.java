/*
 * Exposes the description and title text views of the layout_learn_formal_all_top header and
 * produces bindings for that layout. Calls that omit a component pass DataBindingUtil's default
 * one to the matching overload. Those overloads reach ViewDataBinding.inflateInternal or bind with
 * R.layout.layout_learn_formal_all_top. The concrete binding the library builds finds tvDes and
 * tvTitle and hands them to the protected constructor.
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
 * Holds the title and description of the formal course list header.
 */
public abstract class LayoutLearnFormalAllTopBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvDes;
  @NonNull
  public final TextView tvTitle;
  /**
   * Both views are TextViews passed by position, so tvDes must come first and tvTitle second,
   * exactly as the caller supplies them.
   */
  protected LayoutLearnFormalAllTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }
  @NonNull
  public static LayoutLearnFormalAllTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutLearnFormalAllTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, attachToRoot chooses between adding the new view to it and only
    // taking its layout params.
    return ViewDataBinding.<LayoutLearnFormalAllTopBinding>inflateInternal(inflater, R.layout.layout_learn_formal_all_top, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutLearnFormalAllTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutLearnFormalAllTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the inflated root comes back detached and without parent layout
    // params.
    return ViewDataBinding.<LayoutLearnFormalAllTopBinding>inflateInternal(inflater, R.layout.layout_learn_formal_all_top, null, false, component);
  }
  @NonNull
  public static LayoutLearnFormalAllTopBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutLearnFormalAllTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast narrows the base-class result to
    // this type.
    return (LayoutLearnFormalAllTopBinding)bind(component, view, R.layout.layout_learn_formal_all_top);
  }
}
