/*
 * Exposes nine typed views of the layout_campos_top_view layout, plus the static entry points that
 * inflate or attach it. The views are a BGABanner, an ImageView, a RelativeLayout, a LinearLayout
 * and five TextViews. The overloads without a component fetch DataBindingUtil's default component
 * and forward to the deprecated overloads, which pass the layout id to ViewDataBinding.
 * LayoutCamposTopViewBindingImpl supplies the views through the protected constructor, and each
 * field is final once set.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.garlemex.youbetter.R;

/**
 * Holds the views of the campus list header: address, my subscriptions, the banner and the
 * no-campus placeholder.
 */
public abstract class LayoutCamposTopViewBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Read from slot 4, the banner id. It is nested after layout_banner at slot 3 in the subclass's
   * map.
   */
  @NonNull
  public final BGABanner banner;
  /**
   * ivCampusHolder, layoutBanner and llNoCampus come from slots 6, 3 and 5.
   */
  @NonNull
  public final ImageView ivCampusHolder;
  @NonNull
  public final RelativeLayout layoutBanner;
  @NonNull
  public final LinearLayout llNoCampus;
  /**
   * The TextViews tvAddress, tvAllow, tvHolderDes, tvMineSubscribe and tvPhoneCall come from slots
   * 1, 8, 7, 2 and 9.
   */
  @NonNull
  public final TextView tvAddress;
  @NonNull
  public final TextView tvAllow;
  @NonNull
  public final TextView tvHolderDes;
  @NonNull
  public final TextView tvMineSubscribe;
  @NonNull
  public final TextView tvPhoneCall;
  protected LayoutCamposTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BGABanner banner, ImageView ivCampusHolder, RelativeLayout layoutBanner,
      LinearLayout llNoCampus, TextView tvAddress, TextView tvAllow, TextView tvHolderDes,
      TextView tvMineSubscribe, TextView tvPhoneCall) {
    // The local field count sizes ViewDataBinding's table of observed fields. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.ivCampusHolder = ivCampusHolder;
    this.layoutBanner = layoutBanner;
    this.llNoCampus = llNoCampus;
    this.tvAddress = tvAddress;
    this.tvAllow = tvAllow;
    this.tvHolderDes = tvHolderDes;
    this.tvMineSubscribe = tvMineSubscribe;
    this.tvPhoneCall = tvPhoneCall;
  }
  @NonNull
  public static LayoutCamposTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root. False only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutCamposTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component goes to inflateInternal along with R.layout.layout_campos_top_view.
    return ViewDataBinding.<LayoutCamposTopViewBinding>inflateInternal(inflater, R.layout.layout_campos_top_view, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutCamposTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutCamposTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view.
    return ViewDataBinding.<LayoutCamposTopViewBinding>inflateInternal(inflater, R.layout.layout_campos_top_view, null, false, component);
  }
  @NonNull
  public static LayoutCamposTopViewBinding bind(@NonNull View view) {
    // Attaches to an already inflated view, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutCamposTopViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_campos_top_view for the cast to this type to hold.
    return (LayoutCamposTopViewBinding)bind(component, view, R.layout.layout_campos_top_view);
  }
}
