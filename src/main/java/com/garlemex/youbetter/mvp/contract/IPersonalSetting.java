/*
 * Callback interface taking a PersonalSettingBean, and separately a userAvatar string.
 */
package com.garlemex.youbetter.mvp.contract;

import com.garlemex.youbetter.mvp.model.bean.PersonalSettingBean;

public interface IPersonalSetting {
    void getPersonalData(PersonalSettingBean bean);
    void getUpImageDta(String userAvatar);
}
