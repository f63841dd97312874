/*
 * Adds its own userAvatar field; the overridden accessors use it, so the parent's userAvatar is
 * never read through them.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;

public class RequestUpdateUserAvartBean extends RequestUpdateUserBean implements Serializable {

    private String userAvatar;

    @Override
    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

}
