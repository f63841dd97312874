/*
 * Holds the cancel and confirm text views of the dialog_bottom_download_img layout in final fields
 * and provides the static ways to create the binding. Factories without a component argument pass
 * the library's default component to their twins. Those twins either inflate the layout through
 * ViewDataBinding.inflateInternal with this layout id or, for bind, wrap a view tree that is
 * already inflated. With a protected constructor, instances come only through these factories or a
 * subclass.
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

public abstract class DialogBottomDownloadImgBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final TextView tvSure;
  protected DialogBottomDownloadImgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }
  @NonNull
  public static DialogBottomDownloadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding keeps the layout id in only the component-taking overloads, so every public entry
    // point ends up in the same inflation call.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBottomDownloadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomDownloadImgBinding>inflateInternal(inflater, R.layout.dialog_bottom_download_img, root, attachToRoot, component);
  }
  @NonNull
  public static DialogBottomDownloadImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBottomDownloadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBottomDownloadImgBinding>inflateInternal(inflater, R.layout.dialog_bottom_download_img, null, false, component);
  }
  @NonNull
  public static DialogBottomDownloadImgBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogBottomDownloadImgBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_bottom_download_img for this cast to hold.
    return (DialogBottomDownloadImgBinding)bind(component, view, R.layout.dialog_bottom_download_img);
  }
}
