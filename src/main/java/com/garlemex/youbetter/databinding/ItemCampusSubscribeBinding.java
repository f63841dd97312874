/*
 * Gives typed access to five TextViews of the item_campus_subscribe layout, plus the static entry
 * points that inflate or attach it. The overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated overloads. Those pass
 * R.layout.item_campus_subscribe to ViewDataBinding. ItemCampusSubscribeBindingImpl supplies the
 * views through the protected constructor, and each field is final once set.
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
 * Holds the text views of one subscribed-campus row.
 */
public abstract class ItemCampusSubscribeBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Filled from slot 2 of the subclass's bindings array, the view with id tv_campus_address. The
   * four fields after it come from slots 1, 4, 5 and 3.
   */
  @NonNull
  public final TextView tvCampusAddress;
  @NonNull
  public final TextView tvCampusName;
  @NonNull
  public final TextView tvNickname;
  @NonNull
  public final TextView tvPhone;
  @NonNull
  public final TextView tvTime;
  protected ItemCampusSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCampusAddress, TextView tvCampusName, TextView tvNickname, TextView tvPhone,
      TextView tvTime) {
    // The local field count sizes ViewDataBinding's table of observed fields. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCampusAddress = tvCampusAddress;
    this.tvCampusName = tvCampusName;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
  }
  @NonNull
  public static ItemCampusSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemCampusSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCampusSubscribeBinding>inflateInternal(inflater, R.layout.item_campus_subscribe, root, attachToRoot, component);
  }
  @NonNull
  public static ItemCampusSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component, then inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemCampusSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached and without parent layout parameters.
    return ViewDataBinding.<ItemCampusSubscribeBinding>inflateInternal(inflater, R.layout.item_campus_subscribe, null, false, component);
  }
  @NonNull
  public static ItemCampusSubscribeBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemCampusSubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_campus_subscribe layout for the cast to this type to
    // hold.
    return (ItemCampusSubscribeBinding)bind(component, view, R.layout.item_campus_subscribe);
  }
}
