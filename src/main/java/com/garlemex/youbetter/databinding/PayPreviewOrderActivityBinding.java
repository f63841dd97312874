/*
 * Gives typed access to the twenty-three views with ids in pay_preview_order_activity and creates
 * bindings for that layout. The inflate and bind overloads without a component forward with
 * DataBindingUtil's default component. The overloads taking a component call
 * ViewDataBinding.inflateInternal or bind with R.layout.pay_preview_order_activity. The concrete
 * binding built by the library passes every view into the protected constructor, which stores each
 * one in a final field.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.view.NoScrollListView;
import com.garlemex.youbetter.view.Toolbar;

/**
 * Holds the views of pay_preview_order_activity that carry ids. The constructor takes them in
 * the order PayPreviewOrderActivityBindingImpl passes them.
 */
public abstract class PayPreviewOrderActivityBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CheckBox cbZfb;
  @NonNull
  public final CheckBox cbWechat;
  @NonNull
  public final RelativeLayout bottomPay;
  @NonNull
  public final LinearLayout llZfb;
  @NonNull
  public final LinearLayout llWx;
  @NonNull
  public final LinearLayout llCoupon;
  @NonNull
  public final LinearLayout llPrice;
  @NonNull
  public final LinearLayout ttPay;
  @NonNull
  public final LinearLayout llWxZfb;
  /**
   * llPart is a NoScrollListView from the project's own view package.
   */
  @NonNull
  public final NoScrollListView llPart;
  @NonNull
  public final RelativeLayout rlPayment;
  /**
   * appbar is the project's Toolbar class from com.garlemex.youbetter.view, not the AppCompat one,
   * so code using it must import that type.
   */
  @NonNull
  public final Toolbar appbar;
  /**
   * cbWx is a TextView, unlike cbZfb and cbWechat, which are CheckBoxes, so it has no checked
   * state to read.
   */
  @NonNull
  public final TextView cbWx;
  @NonNull
  public final TextView tvUseCoupon;
  @NonNull
  public final TextView tvMessageToast;
  @NonNull
  public final TextView tvOwnPhone;
  @NonNull
  public final TextView tvPhone;
  @NonNull
  public final TextView tvCoupon;
  @NonNull
  public final TextView tvPayAll;
  @NonNull
  public final TextView tvPriceBtn;
  @NonNull
  public final TextView tvPriceAll;
  /**
   * llUsePhoneNumber and the next field, llUseCoupon, are both declared as TextViews.
   */
  @NonNull
  public final TextView llUsePhoneNumber;
  @NonNull
  public final TextView llUseCoupon;
  /**
   * The twenty-three views are matched by position only. Runs of the same type would still compile
   * if shuffled: the six LinearLayouts from llZfb to llWxZfb, the eleven TextViews from cbWx to
   * llUseCoupon, and the two leading CheckBoxes. A reorder here must be mirrored by the caller, or
   * views end up in the wrong fields.
   */
  protected PayPreviewOrderActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbZfb, CheckBox cbWechat, RelativeLayout bottomPay, LinearLayout llZfb,
      LinearLayout llWx, LinearLayout llCoupon, LinearLayout llPrice, LinearLayout ttPay,
      LinearLayout llWxZfb, NoScrollListView llPart, RelativeLayout rlPayment, Toolbar appbar,
      TextView cbWx, TextView tvUseCoupon, TextView tvMessageToast, TextView tvOwnPhone,
      TextView tvPhone, TextView tvCoupon, TextView tvPayAll, TextView tvPriceBtn,
      TextView tvPriceAll, TextView llUsePhoneNumber, TextView llUseCoupon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbZfb = cbZfb;
    this.cbWechat = cbWechat;
    this.bottomPay = bottomPay;
    this.llZfb = llZfb;
    this.llWx = llWx;
    this.llCoupon = llCoupon;
    this.llPrice = llPrice;
    this.ttPay = ttPay;
    this.llWxZfb = llWxZfb;
    this.llPart = llPart;
    this.rlPayment = rlPayment;
    this.appbar = appbar;
    this.cbWx = cbWx;
    this.tvUseCoupon = tvUseCoupon;
    this.tvMessageToast = tvMessageToast;
    this.tvOwnPhone = tvOwnPhone;
    this.tvPhone = tvPhone;
    this.tvCoupon = tvCoupon;
    this.tvPayAll = tvPayAll;
    this.tvPriceBtn = tvPriceBtn;
    this.tvPriceAll = tvPriceAll;
    this.llUsePhoneNumber = llUsePhoneNumber;
    this.llUseCoupon = llUseCoupon;
  }
  @NonNull
  public static PayPreviewOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PayPreviewOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent given, attachToRoot decides whether the inflated tree joins it or only borrows
    // its layout params.
    return ViewDataBinding.<PayPreviewOrderActivityBinding>inflateInternal(inflater, R.layout.pay_preview_order_activity, root, attachToRoot, component);
  }
  @NonNull
  public static PayPreviewOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PayPreviewOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, returning a detached root without parent layout params.
    return ViewDataBinding.<PayPreviewOrderActivityBinding>inflateInternal(inflater, R.layout.pay_preview_order_activity, null, false, component);
  }
  @NonNull
  public static PayPreviewOrderActivityBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PayPreviewOrderActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout rather than inflating again; the cast narrows
    // the base-class result to this type.
    return (PayPreviewOrderActivityBinding)bind(component, view, R.layout.pay_preview_order_activity);
  }
}
