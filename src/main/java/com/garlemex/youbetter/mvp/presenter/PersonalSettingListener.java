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
 * Posts personal-setting requests for one userId and reports every outcome through getPersonanDta.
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

                        String str = response.toString();

                        PersonalSettingBean bean = new Gson().fromJson(str, PersonalSettingBean.class);
                        // A non-success code and a network failure both report null, so the
                        // listener cannot tell them apart.
                        if (bean.getCode() == Constants.SUCCESS_CODE) {
                            mListeners.getPersonanDta(bean);
                        } else {
                            mListeners.getPersonanDta(null);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mListeners.getPersonanDta(null);
                    }
                }, params, 0);
    }


    public void postFile(String mFile, String fileName, final ApiCallback mCallback) {
    }


    public void changeSexData(String sex_id) {

        List<MyOkHttpUtils.Param> params = new ArrayList<>();
        params.add(new MyOkHttpUtils.Param("user_id", userId));
        params.add(new MyOkHttpUtils.Param("sex", sex_id));

        MyOkHttpUtils.post(BaseUrl.PERSONAL_CHANGE_SEX,
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int id) {
                        String str = response.toString();

                        PersonalSettingBean bean = new Gson().fromJson(str, PersonalSettingBean.class);
                        // Unlike getPersonalList, the parsed bean is passed on without checking
                        // its code, so the listener must check it.
                        mListeners.getPersonanDta(bean);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mListeners.getPersonanDta(null);
                    }
                }, params, 0);
    }
}
