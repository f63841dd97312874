/*
 * Gives typed access to the six views of the dialog_baby_sex layout, three images and three text
 * views, held in final fields set once by the constructor. Static inflate overloads without a
 * component argument fill in the library's default component. They forward to the overload that
 * calls ViewDataBinding.inflateInternal with this layout's resource id. The bind pair wraps a view
 * tree that is already inflated. Because the constructor is protected, callers obtain the concrete
 * subclass through these factories.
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

public abstract class DialogBabySexBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView ivBoy;
  @NonNull
  public final ImageView ivCancel;
  @NonNull
  public final ImageView ivGirl;
  @NonNull
  public final TextView tvBoy;
  @NonNull
  public final TextView tvGirl;
  @NonNull
  public final TextView tvSure;
  protected DialogBabySexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBoy, ImageView ivCancel, ImageView ivGirl, TextView tvBoy, TextView tvGirl,
      TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBoy = ivBoy;
    this.ivCancel = ivCancel;
    this.ivGirl = ivGirl;
    this.tvBoy = tvBoy;
    this.tvGirl = tvGirl;
    this.tvSure = tvSure;
  }
  @NonNull
  public static DialogBabySexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBabySexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies the layout parameters for the inflated view, and a null root supplies none.
    return ViewDataBinding.<DialogBabySexBinding>inflateInternal(inflater, R.layout.dialog_baby_sex, root, attachToRoot, component);
  }
  @NonNull
  public static DialogBabySexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBabySexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBabySexBinding>inflateInternal(inflater, R.layout.dialog_baby_sex, null, false, component);
  }
  @NonNull
  public static DialogBabySexBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBabySexBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from dialog_baby_sex, the layout id passed
    // here.
    return (DialogBabySexBinding)bind(component, view, R.layout.dialog_baby_sex);
  }
}
