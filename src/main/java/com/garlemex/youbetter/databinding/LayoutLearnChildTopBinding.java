/*
 * Gives typed access to the two text views of the layout_learn_child_top header and creates
 * bindings for that layout. The three-argument inflate, one-argument inflate and one-argument bind
 * pass DataBindingUtil's default component to their matching overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_learn_child_top. The library then
 * builds the concrete subclass, which passes the views it found to the protected constructor.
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
 * Holds the title and brief of the child lesson list header.
 */
public abstract class LayoutLearnChildTopBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvBrief;
  @NonNull
  public final TextView tvTitle;
  /**
   * Only subclasses call this, with views already looked up in the inflated layout; the local
   * field count tells the base class how many observable fields to watch.
   */
  protected LayoutLearnChildTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBrief, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBrief = tvBrief;
    this.tvTitle = tvTitle;
  }
  @NonNull
  public static LayoutLearnChildTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutLearnChildTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, attachToRoot decides whether the new view is added to it or only
    // takes its layout params from it.
    return ViewDataBinding.<LayoutLearnChildTopBinding>inflateInternal(inflater, R.layout.layout_learn_child_top, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutLearnChildTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutLearnChildTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLearnChildTopBinding>inflateInternal(inflater, R.layout.layout_learn_child_top, null, false, component);
  }
  @NonNull
  public static LayoutLearnChildTopBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutLearnChildTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one; the cast
    // narrows the base-class result to this type.
    return (LayoutLearnChildTopBinding)bind(component, view, R.layout.layout_learn_child_top);
  }
}
