/*
 * Gives typed access to the seven views with ids in the mine_edit_address_activity address form
 * and creates bindings for that layout. The inflate and bind factories without a component
 * argument forward with DataBindingUtil's default component. The overloads that take a component
 * call ViewDataBinding.inflateInternal or bind with R.layout.mine_edit_address_activity. The
 * library's concrete subclass then finds the views and passes them to the protected constructor.
 */
package com.garlemex.youbetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.garlemex.youbetter.R;

/**
 * Holds the fields of the address editor: name, phone, region picker, detail, the default
 * switch and the save button.
 */
public abstract class MineEditAddressActivityBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final EditText etDetail;
  @NonNull
  public final EditText etName;
  @NonNull
  public final EditText etPhone;
  @NonNull
  public final LinearLayout llSelectCity;
  /**
   * SwitchCompat comes from androidx.appcompat, not android.widget.Switch, so code reading the
   * default flag must use that type.
   */
  @NonNull
  public final SwitchCompat switchBtn;
  @NonNull
  public final TextView tvSave;
  @NonNull
  public final TextView tvSelectCity;
  /**
   * The seven views arrive by position. etDetail, etName and etPhone are adjacent EditTexts, and
   * tvSave and tvSelectCity are adjacent TextViews, so mixing up their order compiles but stores
   * the wrong view in a field.
   */
  protected MineEditAddressActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDetail, EditText etName, EditText etPhone, LinearLayout llSelectCity,
      SwitchCompat switchBtn, TextView tvSave, TextView tvSelectCity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDetail = etDetail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.llSelectCity = llSelectCity;
    this.switchBtn = switchBtn;
    this.tvSave = tvSave;
    this.tvSelectCity = tvSelectCity;
  }
  @NonNull
  public static MineEditAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MineEditAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, attachToRoot decides whether the form is added to it or only takes
    // its layout params.
    return ViewDataBinding.<MineEditAddressActivityBinding>inflateInternal(inflater, R.layout.mine_edit_address_activity, root, attachToRoot, component);
  }
  @NonNull
  public static MineEditAddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MineEditAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view comes back detached and without parent layout
    // params.
    return ViewDataBinding.<MineEditAddressActivityBinding>inflateInternal(inflater, R.layout.mine_edit_address_activity, null, false, component);
  }
  @NonNull
  public static MineEditAddressActivityBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static MineEditAddressActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast narrows the base-class result to
    // this type.
    return (MineEditAddressActivityBinding)bind(component, view, R.layout.mine_edit_address_activity);
  }
}
