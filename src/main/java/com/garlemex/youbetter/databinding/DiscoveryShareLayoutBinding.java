/*
 * Gives typed access to the two share targets and the cancel button of discovery_share_layout.
 * Both share targets are LinearLayouts rather than buttons, so each whole row is the touch target.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and the
 * shorter overloads use DataBindingUtil's default component. bind wraps a view that is already
 * inflated.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * Holds the two share targets and the cancel button of discovery_share_layout.
 */
public abstract class DiscoveryShareLayoutBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Held as a LinearLayout, so a click listener set here covers every child inside the row.
   */
  @NonNull
  public final LinearLayout llWechatFriend;
  @NonNull
  public final LinearLayout llWechatMoment;
  @NonNull
  public final TextView mBtnCancel;
  /**
   * Views arrive in field-name order. A concrete subclass must pass them in exactly this order,
   * because all three cannot be told apart by type alone.
   */
  protected DiscoveryShareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llWechatFriend, LinearLayout llWechatMoment, TextView mBtnCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llWechatFriend = llWechatFriend;
    this.llWechatMoment = llWechatMoment;
    this.mBtnCancel = mBtnCancel;
  }
  /**
   * With attachToRoot false, root supplies layout parameters only and the caller attaches the
   * view.
   */
  @NonNull
  public static DiscoveryShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DiscoveryShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiscoveryShareLayoutBinding>inflateInternal(inflater, R.layout.discovery_share_layout, root, attachToRoot, component);
  }
  /**
   * Inflates without a parent, so the view has no layout parameters until it is added.
   */
  @NonNull
  public static DiscoveryShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DiscoveryShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DiscoveryShareLayoutBinding>inflateInternal(inflater, R.layout.discovery_share_layout, null, false, component);
  }
  /**
   * Only the root of a discovery_share_layout layout yields this type through the cast.
   */
  @NonNull
  public static DiscoveryShareLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DiscoveryShareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DiscoveryShareLayoutBinding)bind(component, view, R.layout.discovery_share_layout);
  }
}
