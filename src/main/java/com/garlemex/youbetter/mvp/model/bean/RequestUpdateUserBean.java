/*
 * Serializable request body carrying user and baby profile fields plus the device they come from.
 * The no-argument constructor fills only the device fields, setting category to 1 and the token to
 * the value saved under Constants.DEVICE_TOKEN. The six-argument constructor fills only the
 * profile fields, leaving deviceCategory at 0 and deviceToken null. Every field can also be set
 * through a plain accessor.
 */
package com.garlemex.youbetter.mvp.model.bean;

import com.blankj.utilcode.util.SPUtils;
import com.garlemex.youbetter.Constants;

import java.io.Serializable;

public class RequestUpdateUserBean implements Serializable {

    /**
     * babyBirthDay : 20201031
     * babyGender : 1
     * babyName : 名字名字
     */

    public RequestUpdateUserBean() {
        deviceCategory = 1;
        // Reads SPUtils' default store; a missing token gives an empty string, not null.
        deviceToken = SPUtils.getInstance().getString(Constants.DEVICE_TOKEN, "");
    }

    /**
     * Does not call the no-argument constructor, so callers that need the device fields must set
     * them afterwards.
     */
    public RequestUpdateUserBean(String babyAvatar, String babyBirthDay, int babyGender, String babyName, String userAvatar, String userNickname) {
        this.babyAvatar = babyAvatar;
        this.babyBirthDay = babyBirthDay;
        this.babyGender = babyGender;
        this.babyName = babyName;
        this.userAvatar = userAvatar;
        this.userNickname = userNickname;
    }

    private int deviceCategory;
    private String deviceToken;


    private String babyAvatar;
    private String babyBirthDay;
    /**
     * A plain int, so a gender that is never set reads as 0.
     */
    private int babyGender;
    private String babyName;

    private String userAvatar;
    private String userNickname;

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getBabyAvatar() {
        return babyAvatar;
    }

    public void setBabyAvatar(String babyAvatar) {
        this.babyAvatar = babyAvatar;
    }

    public String getBabyBirthDay() {
        return babyBirthDay;
    }

    public void setBabyBirthDay(String babyBirthDay) {
        this.babyBirthDay = babyBirthDay;
    }

    public int getBabyGender() {
        return babyGender;
    }

    public void setBabyGender(int babyGender) {
        this.babyGender = babyGender;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
