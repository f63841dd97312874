package com.garlemex.youbetter.mvp.model.bean;

/**
 * Payment state of an order: reply of /paymentservice/client/payments/tradeQuery.
 */
public class PayQueryResultBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean isPayStatus;

        public boolean isPayStatus() {
            return isPayStatus;
        }

        public void setPayStatus(boolean payStatus) {
            this.isPayStatus = payStatus;
        }
    }
}
