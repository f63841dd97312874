package com.garlemex.youbetter.mvp.model.bean;

/**
 * The order handed over by the web page (parsed with fastjson).
 */
public class OrderBean {

    private String orderId;
    private String birthday;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
