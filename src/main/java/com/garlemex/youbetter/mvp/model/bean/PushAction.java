package com.garlemex.youbetter.mvp.model.bean;

/**
 * What a push message, a banner or the web page asks to open (parsed with fastjson).
 * jumpType: 1000 (login), webView, courseDetail, messageDetail.
 */
public class PushAction {

    private String jumpType;
    private String jumpUrl;
    private boolean actionBar;

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean getActionBar() {
        return actionBar;
    }

    public void setActionBar(boolean actionBar) {
        this.actionBar = actionBar;
    }
}
