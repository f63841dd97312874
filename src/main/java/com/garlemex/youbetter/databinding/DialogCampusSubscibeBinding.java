/*
 * Exposes the single cancel text view of the dialog_campus_subscibe layout as a final field and
 * offers static factories that create the binding. Inflate overloads without a component argument
 * substitute the library's default component and forward to the overload that calls
 * ViewDataBinding.inflateInternal with this layout id. The bind pair wraps an already inflated
 * view tree instead. The protected constructor leaves these factories as the way callers obtain an
 * instance.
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

public abstract class DialogCampusSubscibeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvCancel;
  protected DialogCampusSubscibeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel) {
    // The base class receives the root view and the count of observed fields before the one view
    // handle is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
  }
  @NonNull
  public static DialogCampusSubscibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogCampusSubscibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCampusSubscibeBinding>inflateInternal(inflater, R.layout.dialog_campus_subscibe, root, attachToRoot, component);
  }
  @NonNull
  public static DialogCampusSubscibeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogCampusSubscibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout's root detached, so the caller must
    // place it in a container.
    return ViewDataBinding.<DialogCampusSubscibeBinding>inflateInternal(inflater, R.layout.dialog_campus_subscibe, null, false, component);
  }
  @NonNull
  public static DialogCampusSubscibeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogCampusSubscibeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from dialog_campus_subscibe, the layout id
    // passed here.
    return (DialogCampusSubscibeBinding)bind(component, view, R.layout.dialog_campus_subscibe);
  }
}
