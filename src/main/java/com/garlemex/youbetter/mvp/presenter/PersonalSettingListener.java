/*
 * Wraps two form POSTs keyed by the stored userId: one fetches the personal settings and one
 * changes the sex value. Both parse the reply with Gson into PersonalSettingBean and hand it to
 * the IPersonalSetting view's getPersonalData, passing null when the request fails, so the view
 * must treat null as an error. The fetch also turns a non-success code into null. The sex change
 * passes the bean through whatever its code is.
 */
package com.garlemex.youbetter.mvp.presenter;

import com.google.gson.Gson;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.mvp.contract.IPersonalSetting;
import com.garlemex.youbetter.mvp.model.bean.PersonalSettingBean;
import com.garlemex.youbetter.net.ApiCallback;
import com.garlemex.youbetter.net.api.BaseUrl;
import com.garlemex.youbetter.utils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts personal-setting requests for one userId and reports every outcome through getPersonalData.
 */
public class PersonalSettingListener {

    private IPersonalSetting mListeners;
    private String userId;


    public PersonalSettingListener(IPersonalSetting mListeners, String userId) {
        this.mListeners = mListeners;
        this.userId = userId;
    }


    public void getPersonalList() {

        List<MyOkHttpUtils.Param> params = new ArrayList<>();
        params.add(new MyOkHttpUtils.Param("user_id", userId));

        MyOkHttpUtils.post(BaseUrl.PERSONAL_SETTING,
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int id) {

                        // A body that is not valid JSON for PersonalSettingBean makes fromJson
                        // throw inside onSuccess instead of reaching onFailure.
                        PersonalSettingBean bean = new Gson().fromJson(response.toString(), PersonalSettingBean.class);
                        if (bean.getCode() == Constants.SUCCESS_CODE) {
                            mListeners.getPersonalData(bean);
                        } else {
                            mListeners.getPersonalData(null);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mListeners.getPersonalData(null);
                    }
                }, params, 0);
    }


    public void postFile(String mFile, String fileName, final ApiCallback mCallback) {
    }


    /**
     * sex_id is sent as the "sex" form value alongside user_id.
     */
    public void changeSexData(String sex_id) {

        List<MyOkHttpUtils.Param> params = new ArrayList<>();
        params.add(new MyOkHttpUtils.Param("user_id", userId));
        params.add(new MyOkHttpUtils.Param("sex", sex_id));

        MyOkHttpUtils.post(BaseUrl.PERSONAL_CHANGE_SEX,
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int id) {
                        // Unlike getPersonalList, the bean is forwarded without checking its code,
                        // so the view must inspect getCode itself.
                        PersonalSettingBean bean = new Gson().fromJson(response.toString(), PersonalSettingBean.class);
                        mListeners.getPersonalData(bean);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mListeners.getPersonalData(null);
                    }
                }, params, 0);
    }
}
