package com.garlemex.youbetter.mvp.contract;

import com.garlemex.youbetter.mvp.model.bean.PersonalSettingBean;

/**
 * Callback for personal settings: receives profile data and the uploaded avatar value.
 */
public interface IPersonalSetting {
    void getPersonanDta(PersonalSettingBean bean);
    void getUpImageDta(String UserAvart);
}
