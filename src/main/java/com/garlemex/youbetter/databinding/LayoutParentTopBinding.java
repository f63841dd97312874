/*
 * Provides typed handles to the title and description text views of the layout_parent_top header
 * and creates its bindings. The short inflate and bind overloads supply DataBindingUtil's default
 * component. They delegate to the overloads that call ViewDataBinding.inflateInternal or bind with
 * R.layout.layout_parent_top. The concrete binding built by the library looks the views up and
 * passes them to the protected constructor.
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
 * Holds the title and description of the parent lesson list header.
 */
public abstract class LayoutParentTopBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView topDes;
  @NonNull
  public final TextView topTitle;
  /**
   * topDes and topTitle are both TextViews taken by position, so their order here must match what
   * the caller passes.
   */
  protected LayoutParentTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView topDes, TextView topTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDes = topDes;
    this.topTitle = topTitle;
  }
  @NonNull
  public static LayoutParentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutParentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent given, attachToRoot decides whether the inflated tree joins it or only borrows
    // its layout params.
    return ViewDataBinding.<LayoutParentTopBinding>inflateInternal(inflater, R.layout.layout_parent_top, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutParentTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutParentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the inflated root comes back detached and without parent layout
    // params.
    return ViewDataBinding.<LayoutParentTopBinding>inflateInternal(inflater, R.layout.layout_parent_top, null, false, component);
  }
  @NonNull
  public static LayoutParentTopBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutParentTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from layout_parent_top; the cast narrows the base-class
    // result.
    return (LayoutParentTopBinding)bind(component, view, R.layout.layout_parent_top);
  }
}
