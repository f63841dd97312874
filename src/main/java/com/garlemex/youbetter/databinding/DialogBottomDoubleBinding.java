/*
 * Exposes the cancel and confirm text views of the dialog_bottom_double layout as final fields and
 * offers static factories that build the binding. Overloads without a component argument supply
 * the library's default component and forward to the component-taking overload. That overload
 * inflates the layout through ViewDataBinding.inflateInternal, while bind wraps a tree that is
 * already inflated. Either path yields the concrete subclass, since this abstract type cannot be
 * built directly.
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

public abstract class DialogBottomDoubleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final TextView tvSure;
  protected DialogBottomDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }
  @NonNull
  public static DialogBottomDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBottomDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomDoubleBinding>inflateInternal(inflater, R.layout.dialog_bottom_double, root, attachToRoot, component);
  }
  @NonNull
  public static DialogBottomDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBottomDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is left unattached, and the caller
    // is responsible for adding it to a container.
    return ViewDataBinding.<DialogBottomDoubleBinding>inflateInternal(inflater, R.layout.dialog_bottom_double, null, false, component);
  }
  @NonNull
  public static DialogBottomDoubleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBottomDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view comes from dialog_bottom_double, the layout id passed here.
    return (DialogBottomDoubleBinding)bind(component, view, R.layout.dialog_bottom_double);
  }
}
