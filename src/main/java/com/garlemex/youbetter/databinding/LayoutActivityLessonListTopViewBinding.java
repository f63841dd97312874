/*
 * Exposes 28 typed views of the layout_activity_lesson_list_top_view layout: one BGABanner, four
 * LinearLayouts, five RelativeLayouts and eighteen TextViews. It also provides static entry points
 * that create the binding. The inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads, which pass the
 * layout id to ViewDataBinding. The constructor only stores views handed in by
 * LayoutActivityLessonListTopViewBindingImpl, so each field is assigned once. The field list
 * matches LayoutHomeTopViewBinding name for name, but the two are separate types tied to different
 * layouts.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.garlemex.youbetter.R;

/**
 * Holds the views of the lesson list header; the same views as layout_home_top_view.
 */
public abstract class LayoutActivityLessonListTopViewBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Read from slot 1, the first id in the subclass's map, and cast to BGABanner there.
   */
  @NonNull
  public final BGABanner banner;
  /**
   * The four LinearLayouts, in declaration order, come from slots 9, 20, 11 and 5.
   */
  @NonNull
  public final LinearLayout llChild;
  @NonNull
  public final LinearLayout llFormalTitle;
  @NonNull
  public final LinearLayout llParent;
  @NonNull
  public final LinearLayout llTrialTitl;
  /**
   * The five RelativeLayouts, in declaration order, come from slots 21, 14, 13, 2 and 28.
   */
  @NonNull
  public final RelativeLayout rlClassBuy;
  @NonNull
  public final RelativeLayout rlExperienceBuy;
  @NonNull
  public final RelativeLayout rlExperiencePayed;
  @NonNull
  public final RelativeLayout rlIntroduction;
  @NonNull
  public final RelativeLayout rlMore;
  /**
   * TextViews are declared in name order, not layout order. For example, tvChild is slot 8 and
   * tvChildTopic is slot 10.
   */
  @NonNull
  public final TextView tvChild;
  @NonNull
  public final TextView tvChildTopic;
  @NonNull
  public final TextView tvClassName;
  @NonNull
  public final TextView tvCourseTitle;
  @NonNull
  public final TextView tvExperience;
  @NonNull
  public final TextView tvFindOutDetail;
  @NonNull
  public final TextView tvOut;
  @NonNull
  public final TextView tvParentTopic;
  /**
   * tvPrice, tvPriceName and tvPriceOriginal sit in slots 26, 25 and 27.
   */
  @NonNull
  public final TextView tvPrice;
  @NonNull
  public final TextView tvPriceName;
  @NonNull
  public final TextView tvPriceOriginal;
  @NonNull
  public final TextView tvSaleMax;
  @NonNull
  public final TextView tvSaleOut;
  /**
   * tvStagIntroductioneTrial is slot 4, while tvStageIntroduction, declared after it, is slot 3.
   */
  @NonNull
  public final TextView tvStagIntroductioneTrial;
  @NonNull
  public final TextView tvStageIntroduction;
  @NonNull
  public final TextView tvStartClass;
  @NonNull
  public final TextView tvThoughtImages;
  @NonNull
  public final TextView tvThoughtSports;
  protected LayoutActivityLessonListTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BGABanner banner, LinearLayout llChild, LinearLayout llFormalTitle, LinearLayout llParent,
      LinearLayout llTrialTitl, RelativeLayout rlClassBuy, RelativeLayout rlExperienceBuy,
      RelativeLayout rlExperiencePayed, RelativeLayout rlIntroduction, RelativeLayout rlMore,
      TextView tvChild, TextView tvChildTopic, TextView tvClassName, TextView tvCourseTitle,
      TextView tvExperience, TextView tvFindOutDetail, TextView tvOut, TextView tvParentTopic,
      TextView tvPrice, TextView tvPriceName, TextView tvPriceOriginal, TextView tvSaleMax,
      TextView tvSaleOut, TextView tvStagIntroductioneTrial, TextView tvStageIntroduction,
      TextView tvStartClass, TextView tvThoughtImages, TextView tvThoughtSports) {
    // The local field count sizes ViewDataBinding's table of observed fields. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.llChild = llChild;
    this.llFormalTitle = llFormalTitle;
    this.llParent = llParent;
    this.llTrialTitl = llTrialTitl;
    this.rlClassBuy = rlClassBuy;
    this.rlExperienceBuy = rlExperienceBuy;
    this.rlExperiencePayed = rlExperiencePayed;
    this.rlIntroduction = rlIntroduction;
    this.rlMore = rlMore;
    this.tvChild = tvChild;
    this.tvChildTopic = tvChildTopic;
    this.tvClassName = tvClassName;
    this.tvCourseTitle = tvCourseTitle;
    this.tvExperience = tvExperience;
    this.tvFindOutDetail = tvFindOutDetail;
    this.tvOut = tvOut;
    this.tvParentTopic = tvParentTopic;
    this.tvPrice = tvPrice;
    this.tvPriceName = tvPriceName;
    this.tvPriceOriginal = tvPriceOriginal;
    this.tvSaleMax = tvSaleMax;
    this.tvSaleOut = tvSaleOut;
    this.tvStagIntroductioneTrial = tvStagIntroductioneTrial;
    this.tvStageIntroduction = tvStageIntroduction;
    this.tvStartClass = tvStartClass;
    this.tvThoughtImages = tvThoughtImages;
    this.tvThoughtSports = tvThoughtSports;
  }
  @NonNull
  public static LayoutActivityLessonListTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root. False only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutActivityLessonListTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed to inflateInternal together with this layout's id.
    return ViewDataBinding.<LayoutActivityLessonListTopViewBinding>inflateInternal(inflater, R.layout.layout_activity_lesson_list_top_view, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutActivityLessonListTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates without a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutActivityLessonListTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached.
    return ViewDataBinding.<LayoutActivityLessonListTopViewBinding>inflateInternal(inflater, R.layout.layout_activity_lesson_list_top_view, null, false, component);
  }
  @NonNull
  public static LayoutActivityLessonListTopViewBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LayoutActivityLessonListTopViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_activity_lesson_list_top_view for the cast to this type
    // to hold.
    return (LayoutActivityLessonListTopViewBinding)bind(component, view, R.layout.layout_activity_lesson_list_top_view);
  }
}
