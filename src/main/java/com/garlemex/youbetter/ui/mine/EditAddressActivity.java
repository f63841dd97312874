/*
 * Edits the user's shipping address. start fetches the saved address and fills in name, phone,
 * region text and detail. initView loads the full region table and builds a three-level province,
 * city and county picker from it. The picker writes provinceId, cityId, districtId and
 * periodicAddresses, and requestSaveAddress validates these with the text fields and posts them as
 * a new consignee. A successful save hands the request bean back to the caller through setResult
 * and closes the screen. Every subscription goes into disList so onDestroy can dispose of them
 * together.
 */
package com.garlemex.youbetter.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.base.BaseActivity;
import com.garlemex.youbetter.databinding.MineEditAddressActivityBinding;
import com.garlemex.youbetter.mvp.model.bean.MineAddressBean;
import com.garlemex.youbetter.mvp.model.bean.RequestAddAddressBean;
import com.garlemex.youbetter.mvp.model.bean.ResponseCityDataListBean;
import com.garlemex.youbetter.net.RetrofitManager;
import com.garlemex.youbetter.net.exception.ExceptionHandle;
import com.garlemex.youbetter.utils.AnimUtil;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.utils.ToastUtils;
import com.garlemex.youbetter.utils.dialog.BottomDialog;
import com.garlemex.youbetter.utils.scheduler.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑地址
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom sheet holding the address selector; it stays null until the region data has loaded.
     */
    private BottomDialog dialog;
    private MineEditAddressActivityBinding mDataBinding;
    private Province province;
    private City city;
    private County area;
    /**
     * Region ids sent with the save. They are filled from the saved address in start and
     * overwritten by each picker selection.
     */
    private int provinceId,cityId,districtId;
    /**
     * Serves both as the result code and, as the string "10001", as the key of the extra that
     * carries the saved bean.
     */
    private final int RESULT_RESPONSE_CONFIRM_CODE = 10001;
    /**
     * Set once initPickViewData has built the dialog. Until then, a tap on the region row fetches
     * the data again instead of opening the picker.
     */
    private boolean isLoadFinish = false;
    private String consigneeId = "";
    /**
     * 1 marks the address as default and 0 does not; the switch listener updates it on each
     * toggle.
     */
    private int defaultFlag = 1;
    /**
     * Top-level regions only (parent "0"), used as the province list.
     */
    private ArrayList<ResponseCityDataListBean.DataBean> options1Items = new ArrayList<>();
    private RequestAddAddressBean addressBean;
    private List<Disposable> disList = new ArrayList<>();
    /**
     * Full flat region table; the picker finds cities and counties in it by parent id.
     */
    private ArrayList<ResponseCityDataListBean.DataBean> data = new ArrayList<>();
    /**
     * Region text shown on the region row and returned as the consignee description.
     */
    private String periodicAddresses = "";
    private String detailAddress = "";
    /**
     * Drops the call when BaseTools.isFastClick reports a rapid repeat, so a double tap does not
     * open two editors; the result comes back under request code 1001.
     */
    public static void launchActivity(Activity activity, String source) {
        if (BaseTools.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra(Constants.SOURCE, source);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Same as launchActivity, except the caller picks the request code.
     */
    public static void launchActivityForResult(Activity activity, String source,int requestQueryConfirmCode) {
        if (BaseTools.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra(Constants.SOURCE, source);
        activity.startActivityForResult(intent, requestQueryConfirmCode);
    }

    @Override
    public int layoutId() {
        return R.layout.mine_edit_address_activity;
    }

    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Starts loading region data right away so the picker can be ready by the time the region
        // row is tapped.
        initCityData();
        initListener();
    }

    @Override
    public void initData() {
        // Creates the binding that every other method reaches the views through.
        mDataBinding = DataBindingUtil.setContentView(this, layoutId());
    }

    @Override
    public void start() {
        Disposable disposable = RetrofitManager.INSTANCE.getService().getAddressData()
                .compose(RxUtils.ioToMain())
                .subscribe(responseCodeBeans -> {
                    if (responseCodeBeans.getCode() == Constants.SUCCESS_CODE) {
                        MineAddressBean.DataBean addressBean = responseCodeBeans.getData();
                        if (addressBean != null){
                            provinceId = addressBean.getProvinceId();
                            cityId = addressBean.getCityId();
                            districtId = addressBean.getDistrictId();
                            // The form is filled only when both name and phone are present, but
                            // the region ids above are copied either way.
                            if (!TextUtils.isEmpty(addressBean.getPhone()) && !TextUtils.isEmpty(addressBean.getName())){
                                mDataBinding.etName.setText(addressBean.getName());
                                mDataBinding.etPhone.setText(addressBean.getPhone());
                                String addressDesc = addressBean.getAddressDetail();
                                // The saved detail is split on single spaces. The last piece
                                // becomes the detail field and the rest are joined with no
                                // separator as the region text, so "P C D Street" gives detail
                                // "Street" and region "PCD". A value with no space yields only a
                                // detail and an empty region text.
                                String[] split = addressDesc.split(" ");
                                if (split != null && split.length > 0){
                                    int lastIndex = split.length - 1;
                                    detailAddress = split[lastIndex];
                                    for (int i = 0 ; i < lastIndex; i++){
                                        // Appends to the field, not to a local, so whatever the
                                        // field held before this loop stays in front.
                                        periodicAddresses += split[i];
                                    }
                                    mDataBinding.tvSelectCity.setText(periodicAddresses);
                                    mDataBinding.tvSelectCity.setTextColor(getResources().getColor(R.color.text_666));
                                    mDataBinding.etDetail.setText(detailAddress);
                                }
                            }
                        }
                    }
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });
        disList.add(disposable);
    }

    private void initListener(){
        mDataBinding.tvSave.setOnClickListener(this);

        AnimUtil.setOnTouchScaleAnimation(mDataBinding.tvSave);

        //选择省市区
        mDataBinding.llSelectCity.setOnClickListener(this);
        mDataBinding.switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                defaultFlag = isChecked ? 1 : 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                //保存地址
                requestSaveAddress();
                break;
            case R.id.ll_select_city:
                // Before the region data has arrived, a tap starts another fetch instead, and the
                // user must tap again once it finishes.
                if (isLoadFinish){
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(this);
                    //展示城市数据
                    if (dialog != null){
                        dialog.show();
                    }
                }else {
                    initCityData();
                }
                break;
        }
    }

    /**
     * 请求新增收货地址
     */
    private void requestSaveAddress(){
        // Checks run in order and stop at the first failure with a warning. They require a name of
        // at most 10 characters, a phone of exactly 11 characters starting with "1", a chosen
        // region and a detail. For example, "12345678901" passes the phone check while
        // "2345678901" fails it.
        if (!TextUtils.isEmpty(mDataBinding.etName.getText().toString())){
            if (mDataBinding.etName.getText().toString().length() > 10){
                ToastUtils.showWarn("收货人姓名不能超过10个字符");
                return;
            }
        }else {
            ToastUtils.showWarn("请填写收货人姓名");
            return;
        }
        String userPhone = mDataBinding.etPhone.getText().toString();
        if (TextUtils.isEmpty(userPhone)){
            ToastUtils.showWarn("请输入手机号");
            return;
        }
        if (!userPhone.startsWith("1") || (userPhone.length() != 11)){
            ToastUtils.showWarn("请填写正确的手机号");
            return;
        }
        // The region row also counts as empty while it still shows its placeholder prompt.
        if (TextUtils.isEmpty(mDataBinding.tvSelectCity.getText().toString()) || mDataBinding.tvSelectCity.getText().equals("请选择所在地区") ){
            ToastUtils.showWarn("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(mDataBinding.etDetail.getText().toString())){
            ToastUtils.showWarn("请填写详细地址");
            return;
        }

        // A new bean is built for each save, and finishActivity later sets the returned consignee
        // id and the region text on this same object.
        addressBean = new RequestAddAddressBean();
        addressBean.setName(mDataBinding.etName.getText().toString());
        addressBean.setPhone(userPhone);
        addressBean.setProvinceId(provinceId);
        addressBean.setCityId(cityId);
        addressBean.setDistrictId(districtId);
        addressBean.setAddressDetail(mDataBinding.etDetail.getText().toString());

        addressBean.setDefaultFlag(defaultFlag);
        showLoading();
        Disposable disposable = RetrofitManager.INSTANCE.getService()
                .createAddressConsignee(addressBean)
                .compose(RxUtils.ioToMain())
                .subscribe(responseCodeBeans -> {
                    dismissLoading();
                    // On success with data, the new id is kept and the screen closes. A success
                    // without data leaves the screen open and shows nothing.
                    if (responseCodeBeans.getCode() == Constants.SUCCESS_CODE){
                        KeyboardUtils.hideSoftInput(this);
                        if (responseCodeBeans.getData() != null){
                            consigneeId = responseCodeBeans.getData().getId()+"";
                            finishActivity();
                        }
                    }else {
                        ToastUtils.showWarn(responseCodeBeans.getMsg());
                    }
                }, throwable -> {
                    dismissLoading();
                    // ExceptionHandle turns network and parsing errors into a readable message.
                    ToastUtils.showWarn(ExceptionHandle.handleException(throwable));
                });
        disList.add(disposable);
    }

    //City Data
    private void initCityData(){
        Disposable disposable = RetrofitManager.INSTANCE.getService()
            .getAreaData()
            .compose(RxUtils.ioToMain())
            .subscribe(responseCodeBeans -> {
                if (responseCodeBeans.getCode() == Constants.SUCCESS_CODE){
                    // The cast expects the response list to be an ArrayList; the picker's worker
                    // threads read data later.
                    data  = (ArrayList<ResponseCityDataListBean.DataBean>) responseCodeBeans.getData();
                    initPickViewData(data);
                }
            }, throwable -> {
                LogUtils.e(throwable.getMessage());
            });
        disList.add(disposable);
    }

    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra(String.valueOf(RESULT_RESPONSE_CONFIRM_CODE),addressBean);
        addressBean.setConsigneeId(consigneeId);
        addressBean.setConsigneeDes(periodicAddresses);
        // The caller receives 10001 as resultCode, not RESULT_OK, and reads the bean from the
        // extra keyed "10001".
        setResult(RESULT_RESPONSE_CONFIRM_CODE, intent);
        finish();
    }

    private void initPickViewData(ArrayList<ResponseCityDataListBean.DataBean> list) {
        // Cleared first so a repeated load does not add the provinces twice.
        options1Items.clear();
        for (int i = 0; i < list.size(); i++) {
            // Parent ids are parsed as integers, so a non-numeric one throws NumberFormatException
            // and the picker is never built.
            if (Integer.parseInt(list.get(i).getParent()) == 0){
                options1Items.add(list.get(i));
            }
        }
        AddressSelector addressSelector = new AddressSelector(this);
        addressSelector.setAddressProvider(new AddressProvider() {
            @Override
            public void provideProvinces(AddressReceiver<Province> addressReceiver) {
                // Provinces are built synchronously on the calling thread, each id parsed from the
                // entry's value field.
                List<Province> provinces=new ArrayList<>();
                for (int i = 0; i < options1Items.size(); i++) {
                    Province province=new Province();
                    province.id = Integer.parseInt(options1Items.get(i).getValue());
                    province.name = options1Items.get(i).getName();
                    provinces.add(province);
                }
                addressReceiver.send(provinces);
            }

            @Override
            public void provideCitiesWith(int provinceId, AddressReceiver<City> addressReceiver) {
                // Scans the whole flat table on a new thread for entries whose parent equals the
                // chosen province id, and sends the result from that thread.
                new Thread(() -> {
                    List<City>cities=new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        if (Integer.parseInt(data.get(i).getParent()) == provinceId){
                            City city=new City();
                            city.id = Integer.parseInt(data.get(i).getValue());
                            city.name = data.get(i).getName();
                            city.province_id = Integer.parseInt(data.get(i).getParent());
                            cities.add(city);
                        }
                    }
                    addressReceiver.send(cities);
                }).start();
            }

            @Override
            public void provideCountiesWith(int cityId, AddressReceiver<County> addressReceiver) {
                // Same scan one level down, matching each parent against the chosen city id.
                new Thread(() -> {
                    List<County>counties=new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        if (Integer.parseInt(data.get(i).getParent()) == cityId){
                            County county=new County();
                            county.id = Integer.parseInt(data.get(i).getValue());
                            county.name = data.get(i).getName();
                            county.city_id = Integer.parseInt(data.get(i).getParent());
                            counties.add(county);
                        }
                    }
                    addressReceiver.send(counties);
                }).start();
            }

            @Override
            public void provideStreetsWith(int i, AddressReceiver<Street> addressReceiver) {
                // There is no street level, so null is sent.
                addressReceiver.send(null);
            }
        });
        addressSelector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County area, Street street) {
                // Stores the picked levels and their ids for the save request and rebuilds the
                // region text with spaces between the names, for example "P C D".
                EditAddressActivity.this.province = province;
                provinceId = EditAddressActivity.this.province.id;
                EditAddressActivity.this.city = city;
                cityId = EditAddressActivity.this.city.id;
                EditAddressActivity.this.area = area;
                districtId = EditAddressActivity.this.area.id;
                periodicAddresses = province.name + " " + city.name + " " +area.name;
                mDataBinding.tvSelectCity.setText(periodicAddresses);
                mDataBinding.tvSelectCity.setTextColor(getResources().getColor(R.color.text_666));

                //关闭选择弹窗
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        // isLoadFinish is set only after the dialog exists, which the region-row click relies on
        // before calling show.
        dialog = new BottomDialog(this,addressSelector);
        isLoadFinish = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription made on this screen so responses that arrive late do not
        // touch destroyed views.
        for (Disposable disposable : disList) {
            RxUtils.dispose(disposable);
        }
    }
}
