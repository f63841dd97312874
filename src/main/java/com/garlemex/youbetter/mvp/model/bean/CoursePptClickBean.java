/*
 * Serializable holder for one url, with a click flag, a try count and a second copy of the url.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;

public class CoursePptClickBean implements Serializable {

    /**
     * 是否可以点击
     */
    private boolean canClick;

    /**
     * url and tempUrl both start as the given value, clicking starts disabled, and tryTime starts
     * at 0.
     */
    public CoursePptClickBean(String url) {
        this.url = url;
        this.canClick = false;
        this.tempUrl =url;
    }

    /**
     * 时间 点击尝试的次数
     */
    private int tryTime;
    /**
     * 点击的路径
     */
    private String url;

    /**
     * Returns the constructor's url even after setUrl, until setTempUrl replaces it.
     */
    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    /**
     * 临时url  进行重置
     */
    private String tempUrl;

    public int getTryTime() {
        return tryTime;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
