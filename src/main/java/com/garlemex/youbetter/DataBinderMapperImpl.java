/*
 * Turns an Android layout resource id and its inflated root view into the matching binding object,
 * and answers the reverse lookups the data binding library asks a mapper for. A call to
 * getDataBinder first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local id from 1
 * to 27. It then checks the root view's tag against the one string that layout's case expects
 * before it constructs the binding. getLayoutId goes the other way, from such a tag string to the
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids
 * through InnerBrLookup. The three tables and the switch must list the same layouts for these
 * lookups to agree, and collectDependencies hands back one further mapper from the library's
 * baseAdapters package.
 */
package com.garlemex.youbetter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.databinding.CommonDialogUpgradeBindingImpl;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemImageBindingImpl;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemPaddingBindingImpl;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemTextBindingImpl;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemTitleBindingImpl;
import com.garlemex.youbetter.databinding.CourseLongVoiceItemVideoBindingImpl;
import com.garlemex.youbetter.databinding.CoursePptActivityBindingImpl;
import com.garlemex.youbetter.databinding.DialogBabySexBindingImpl;
import com.garlemex.youbetter.databinding.DialogBottomDoubleBindingImpl;
import com.garlemex.youbetter.databinding.DialogBottomDownloadImgBindingImpl;
import com.garlemex.youbetter.databinding.DialogCampusSubscibeBindingImpl;
import com.garlemex.youbetter.databinding.DialogNormalDoubleBindingImpl;
import com.garlemex.youbetter.databinding.DialogNormalSingleBindingImpl;
import com.garlemex.youbetter.databinding.DialogProgressBindingImpl;
import com.garlemex.youbetter.databinding.DialogUserAgreementBindingImpl;
import com.garlemex.youbetter.databinding.DialogWithdrawBindingImpl;
import com.garlemex.youbetter.databinding.DiscoveryShareLayoutBindingImpl;
import com.garlemex.youbetter.databinding.ItemCampusSubscribeBindingImpl;
import com.garlemex.youbetter.databinding.LayoutActivityLessonListTopViewBindingImpl;
import com.garlemex.youbetter.databinding.LayoutCamposTopViewBindingImpl;
import com.garlemex.youbetter.databinding.LayoutHomeTopViewBindingImpl;
import com.garlemex.youbetter.databinding.LayoutLearnChildTopBindingImpl;
import com.garlemex.youbetter.databinding.LayoutLearnFormalAllTopBindingImpl;
import com.garlemex.youbetter.databinding.LayoutParentTopBindingImpl;
import com.garlemex.youbetter.databinding.MineEditAddressActivityBindingImpl;
import com.garlemex.youbetter.databinding.PayPreviewOrderActivityBindingImpl;
import com.garlemex.youbetter.databinding.ViewPlayerButterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own; every table is static and is filled once by a static
 * initializer, so any number of instances share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 27 with no gaps and no zero. INTERNAL_LAYOUT_ID_LOOKUP.get returns 0
   * for a resource id it does not hold, and getDataBinder treats only values above 0 as hits, so a
   * layout given the id 0 would look absent. A new layout needs a fresh positive id, a put in the
   * static block below, a matching case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_COMMONDIALOGUPGRADE = 1;

  private static final int LAYOUT_COURSELONGVOICEITEMIMAGE = 2;

  private static final int LAYOUT_COURSELONGVOICEITEMPADDING = 3;

  private static final int LAYOUT_COURSELONGVOICEITEMTEXT = 4;

  private static final int LAYOUT_COURSELONGVOICEITEMTITLE = 5;

  private static final int LAYOUT_COURSELONGVOICEITEMVIDEO = 6;

  private static final int LAYOUT_COURSEPPTACTIVITY = 7;

  private static final int LAYOUT_DIALOGBABYSEX = 8;

  private static final int LAYOUT_DIALOGBOTTOMDOUBLE = 9;

  private static final int LAYOUT_DIALOGBOTTOMDOWNLOADIMG = 10;

  private static final int LAYOUT_DIALOGCAMPUSSUBSCIBE = 11;

  private static final int LAYOUT_DIALOGNORMALDOUBLE = 12;

  private static final int LAYOUT_DIALOGNORMALSINGLE = 13;

  private static final int LAYOUT_DIALOGPROGRESS = 14;

  private static final int LAYOUT_DIALOGUSERAGREEMENT = 15;

  private static final int LAYOUT_DIALOGWITHDRAW = 16;

  private static final int LAYOUT_DISCOVERYSHARELAYOUT = 17;

  private static final int LAYOUT_ITEMCAMPUSSUBSCRIBE = 18;

  private static final int LAYOUT_LAYOUTCAMPOSTOPVIEW = 19;

  private static final int LAYOUT_LAYOUTHOMETOPVIEW = 20;

  private static final int LAYOUT_LAYOUTLEARNCHILDTOP = 21;

  private static final int LAYOUT_LAYOUTLEARNFORMALALLTOP = 22;

  private static final int LAYOUT_LAYOUTPARENTTOP = 23;

  private static final int LAYOUT_MINEEDITADDRESSACTIVITY = 24;

  private static final int LAYOUT_PAYPREVIEWORDERACTIVITY = 25;

  private static final int LAYOUT_VIEWPLAYERBUTTER = 26;

  /**
   * The numbers only need to be unique and positive; this one is the highest and sits last in each
   * table and in the switch rather than beside the other layout_ entries.
   */
  private static final int LAYOUT_LAYOUTACTIVITYLESSONLISTTOPVIEW = 27;

  /**
   * The capacity of 27 is only a sizing hint, one per layout below. It does not cap the number of
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Keys are R.layout resource ids and values are the local ids above. A later put with the same
    // key overwrites an earlier one, so each resource id keeps a single local id. A layout left
    // out here is never reached by getDataBinder's switch, which then returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_upgrade, LAYOUT_COMMONDIALOGUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_long_voice_item_image, LAYOUT_COURSELONGVOICEITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_long_voice_item_padding, LAYOUT_COURSELONGVOICEITEMPADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_long_voice_item_text, LAYOUT_COURSELONGVOICEITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_long_voice_item_title, LAYOUT_COURSELONGVOICEITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_long_voice_item_video, LAYOUT_COURSELONGVOICEITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_ppt_activity, LAYOUT_COURSEPPTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_baby_sex, LAYOUT_DIALOGBABYSEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_double, LAYOUT_DIALOGBOTTOMDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_download_img, LAYOUT_DIALOGBOTTOMDOWNLOADIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_campus_subscibe, LAYOUT_DIALOGCAMPUSSUBSCIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_normal_double, LAYOUT_DIALOGNORMALDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_normal_single, LAYOUT_DIALOGNORMALSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_agreement, LAYOUT_DIALOGUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw, LAYOUT_DIALOGWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_share_layout, LAYOUT_DISCOVERYSHARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_campus_subscribe, LAYOUT_ITEMCAMPUSSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_campos_top_view, LAYOUT_LAYOUTCAMPOSTOPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_top_view, LAYOUT_LAYOUTHOMETOPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_learn_child_top, LAYOUT_LAYOUTLEARNCHILDTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_learn_formal_all_top, LAYOUT_LAYOUTLEARNFORMALALLTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_parent_top, LAYOUT_LAYOUTPARENTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_edit_address_activity, LAYOUT_MINEEDITADDRESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_preview_order_activity, LAYOUT_PAYPREVIEWORDERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_butter, LAYOUT_VIEWPLAYERBUTTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_lesson_list_top_view, LAYOUT_LAYOUTACTIVITYLESSONLISTTOPVIEW);
  }

  /**
   * Builds the binding for a single inflated root view. Example: for layoutId
   * R.layout.dialog_progress the lookup yields 14 and the switch reaches LAYOUT_DIALOGPROGRESS.
   * Only a tag equal to "layout/dialog_progress_0" then produces a DialogProgressBindingImpl; any
   * other tag throws IllegalArgumentException with the layout name and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a resource id that is not listed above
    // falls through to the null return instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check runs before the switch, so a listed layout whose root has no tag fails with
      // RuntimeException rather than IllegalArgumentException. The view itself must be non-null,
      // because getTag is called on it directly.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONDIALOGUPGRADE: {
          // The literal is on the left of equals, so a tag that is not a String, or a String with
          // any other text, fails the test and reaches the throw below instead of causing a
          // ClassCastException.
          if("layout/common_dialog_upgrade_0".equals(tag)) {
            return new CommonDialogUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSELONGVOICEITEMIMAGE: {
          if("layout/course_long_voice_item_image_0".equals(tag)) {
            return new CourseLongVoiceItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_long_voice_item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSELONGVOICEITEMPADDING: {
          if("layout/course_long_voice_item_padding_0".equals(tag)) {
            return new CourseLongVoiceItemPaddingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_long_voice_item_padding is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSELONGVOICEITEMTEXT: {
          if("layout/course_long_voice_item_text_0".equals(tag)) {
            return new CourseLongVoiceItemTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_long_voice_item_text is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSELONGVOICEITEMTITLE: {
          if("layout/course_long_voice_item_title_0".equals(tag)) {
            return new CourseLongVoiceItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_long_voice_item_title is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSELONGVOICEITEMVIDEO: {
          if("layout/course_long_voice_item_video_0".equals(tag)) {
            return new CourseLongVoiceItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_long_voice_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEPPTACTIVITY: {
          if("layout/course_ppt_activity_0".equals(tag)) {
            return new CoursePptActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_ppt_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBABYSEX: {
          if("layout/dialog_baby_sex_0".equals(tag)) {
            return new DialogBabySexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_baby_sex is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMDOUBLE: {
          if("layout/dialog_bottom_double_0".equals(tag)) {
            return new DialogBottomDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_double is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMDOWNLOADIMG: {
          if("layout/dialog_bottom_download_img_0".equals(tag)) {
            return new DialogBottomDownloadImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_download_img is invalid. Received: " + tag);
        }
        // The string compared here must match the key put for this layout in InnerLayoutIdLookup
        // character for character; if the two drift, getLayoutId accepts a tag that this case then
        // rejects with IllegalArgumentException.
        case  LAYOUT_DIALOGCAMPUSSUBSCIBE: {
          if("layout/dialog_campus_subscibe_0".equals(tag)) {
            return new DialogCampusSubscibeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_campus_subscibe is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNORMALDOUBLE: {
          if("layout/dialog_normal_double_0".equals(tag)) {
            return new DialogNormalDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_normal_double is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNORMALSINGLE: {
          if("layout/dialog_normal_single_0".equals(tag)) {
            return new DialogNormalSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_normal_single is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERAGREEMENT: {
          if("layout/dialog_user_agreement_0".equals(tag)) {
            return new DialogUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWITHDRAW: {
          if("layout/dialog_withdraw_0".equals(tag)) {
            return new DialogWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERYSHARELAYOUT: {
          if("layout/discovery_share_layout_0".equals(tag)) {
            return new DiscoveryShareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_share_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMPUSSUBSCRIBE: {
          if("layout/item_campus_subscribe_0".equals(tag)) {
            return new ItemCampusSubscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_campus_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCAMPOSTOPVIEW: {
          if("layout/layout_campos_top_view_0".equals(tag)) {
            return new LayoutCamposTopViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_campos_top_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMETOPVIEW: {
          if("layout/layout_home_top_view_0".equals(tag)) {
            return new LayoutHomeTopViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_top_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLEARNCHILDTOP: {
          if("layout/layout_learn_child_top_0".equals(tag)) {
            return new LayoutLearnChildTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_learn_child_top is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLEARNFORMALALLTOP: {
          if("layout/layout_learn_formal_all_top_0".equals(tag)) {
            return new LayoutLearnFormalAllTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_learn_formal_all_top is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPARENTTOP: {
          if("layout/layout_parent_top_0".equals(tag)) {
            return new LayoutParentTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_parent_top is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEEDITADDRESSACTIVITY: {
          if("layout/mine_edit_address_activity_0".equals(tag)) {
            return new MineEditAddressActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_edit_address_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYPREVIEWORDERACTIVITY: {
          if("layout/pay_preview_order_activity_0".equals(tag)) {
            return new PayPreviewOrderActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_preview_order_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYERBUTTER: {
          if("layout/view_player_butter_0".equals(tag)) {
            return new ViewPlayerButterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_player_butter is invalid. Received: " + tag);
        }
        // Local id 27 comes from R.layout.layout_activity_lesson_list_top_view, the last put in
        // the static block, and its tag is also the last key in InnerLayoutIdLookup.
        case  LAYOUT_LAYOUTACTIVITYLESSONLISTTOPVIEW: {
          if("layout/layout_activity_lesson_list_top_view_0".equals(tag)) {
            return new LayoutActivityLessonListTopViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_activity_lesson_list_top_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is for a resource id not in
    // INTERNAL_LAYOUT_ID_LOOKUP, because all 27 local ids have a case that either returns or
    // throws.
    return null;
  }

  /**
   * Multi-view variant. It returns null at once for a null or empty array, and for a listed layout
   * it reads only the first view's tag, throwing RuntimeException when that tag is null. No branch
   * constructs a binding, so every call that does not throw returns null, whatever the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-means-absent rule as the single-view method: a resource id that is not listed skips
    // the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its resource id; null and unknown tags both give 0.
   * Example: "layout/dialog_withdraw_0" gives R.layout.dialog_withdraw, which
   * INTERNAL_LAYOUT_ID_LOOKUP then turns into local id 16.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup.sKeys loads that nested class and runs its static block on
    // first use, so the 27-entry map is built only when getLayoutId is first called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null, so a missing key returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: 0 gives "_all", which matches BR._all. Any other id gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new one-element list holding a fresh mapper from
   * androidx.databinding.library.baseAdapters; the capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variable ids. Its one entry mirrors the one field in BR, so a
   * new BR id needs a matching put here before convertBrIdToString can name it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 is only a sizing hint; a single key is stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * A reverse table that, within this class, only getLayoutId reads; it is built on first access
   * rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same 27 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings tested in
     * getDataBinder. The two tables must list the same layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. Chaining
      // the two tables therefore takes a tag such as "layout/dialog_baby_sex_0" to its resource id
      // and then to local id 8.
      sKeys.put("layout/common_dialog_upgrade_0", com.garlemex.youbetter.R.layout.common_dialog_upgrade);
      sKeys.put("layout/course_long_voice_item_image_0", com.garlemex.youbetter.R.layout.course_long_voice_item_image);
      sKeys.put("layout/course_long_voice_item_padding_0", com.garlemex.youbetter.R.layout.course_long_voice_item_padding);
      sKeys.put("layout/course_long_voice_item_text_0", com.garlemex.youbetter.R.layout.course_long_voice_item_text);
      sKeys.put("layout/course_long_voice_item_title_0", com.garlemex.youbetter.R.layout.course_long_voice_item_title);
      sKeys.put("layout/course_long_voice_item_video_0", com.garlemex.youbetter.R.layout.course_long_voice_item_video);
      sKeys.put("layout/course_ppt_activity_0", com.garlemex.youbetter.R.layout.course_ppt_activity);
      sKeys.put("layout/dialog_baby_sex_0", com.garlemex.youbetter.R.layout.dialog_baby_sex);
      sKeys.put("layout/dialog_bottom_double_0", com.garlemex.youbetter.R.layout.dialog_bottom_double);
      sKeys.put("layout/dialog_bottom_download_img_0", com.garlemex.youbetter.R.layout.dialog_bottom_download_img);
      sKeys.put("layout/dialog_campus_subscibe_0", com.garlemex.youbetter.R.layout.dialog_campus_subscibe);
      sKeys.put("layout/dialog_normal_double_0", com.garlemex.youbetter.R.layout.dialog_normal_double);
      sKeys.put("layout/dialog_normal_single_0", com.garlemex.youbetter.R.layout.dialog_normal_single);
      sKeys.put("layout/dialog_progress_0", com.garlemex.youbetter.R.layout.dialog_progress);
      sKeys.put("layout/dialog_user_agreement_0", com.garlemex.youbetter.R.layout.dialog_user_agreement);
      sKeys.put("layout/dialog_withdraw_0", com.garlemex.youbetter.R.layout.dialog_withdraw);
      sKeys.put("layout/discovery_share_layout_0", com.garlemex.youbetter.R.layout.discovery_share_layout);
      sKeys.put("layout/item_campus_subscribe_0", com.garlemex.youbetter.R.layout.item_campus_subscribe);
      sKeys.put("layout/layout_campos_top_view_0", com.garlemex.youbetter.R.layout.layout_campos_top_view);
      sKeys.put("layout/layout_home_top_view_0", com.garlemex.youbetter.R.layout.layout_home_top_view);
      sKeys.put("layout/layout_learn_child_top_0", com.garlemex.youbetter.R.layout.layout_learn_child_top);
      sKeys.put("layout/layout_learn_formal_all_top_0", com.garlemex.youbetter.R.layout.layout_learn_formal_all_top);
      sKeys.put("layout/layout_parent_top_0", com.garlemex.youbetter.R.layout.layout_parent_top);
      sKeys.put("layout/mine_edit_address_activity_0", com.garlemex.youbetter.R.layout.mine_edit_address_activity);
      sKeys.put("layout/pay_preview_order_activity_0", com.garlemex.youbetter.R.layout.pay_preview_order_activity);
      sKeys.put("layout/view_player_butter_0", com.garlemex.youbetter.R.layout.view_player_butter);
      // Lookups go by key, so HashMap iteration order has no effect on the result of getLayoutId.
      sKeys.put("layout/layout_activity_lesson_list_top_view_0", com.garlemex.youbetter.R.layout.layout_activity_lesson_list_top_view);
    }
  }
}
