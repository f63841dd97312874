/*
 * Typed holder for the id-carrying views of R.layout.common_dialog_upgrade. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id,
 * and DataBindingUtil picks the concrete subclass for that id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The five view fields are set once by the constructor and
 * are final afterwards.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * Holds the views of common_dialog_upgrade that carry ids: the outer frame, the close icon, the
 * release notes, and the download progress bar under the download button.
 */
public abstract class CommonDialogUpgradeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView btBottomDown;
  @NonNull
  public final FrameLayout flParent;
  @NonNull
  public final ImageView ivNoUpdate;
  @NonNull
  public final ProgressBar pbBottomDown;
  @NonNull
  public final TextView tvDescription;
  /**
   * Only a subclass calls this, handing over views it has already located; _localFieldCount tells
   * ViewDataBinding how many observed fields to track.
   */
  protected CommonDialogUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btBottomDown, FrameLayout flParent, ImageView ivNoUpdate, ProgressBar pbBottomDown,
      TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBottomDown = btBottomDown;
    this.flParent = flParent;
    this.ivNoUpdate = ivNoUpdate;
    this.pbBottomDown = pbBottomDown;
    this.tvDescription = tvDescription;
  }
  /**
   * With attachToRoot false, root still supplies layout params for the inflated view; with true
   * the view is also added to root.
   */
  @NonNull
  public static CommonDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CommonDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonDialogUpgradeBinding>inflateInternal(inflater, R.layout.common_dialog_upgrade, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and no attach, so the layout's own root layout params aren't applied.
   */
  @NonNull
  public static CommonDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CommonDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonDialogUpgradeBinding>inflateInternal(inflater, R.layout.common_dialog_upgrade, null, false, component);
  }
  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  @NonNull
  public static CommonDialogUpgradeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CommonDialogUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonDialogUpgradeBinding)bind(component, view, R.layout.common_dialog_upgrade);
  }
}
