package com.garlemex.youbetter.mvp.model.bean;

/**
 * Payment sign data: reply of /paymentservice/client/payments/orderPayApp.
 */
public class PayOrderAppBean {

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

        /**
         * WeChat: a JSON string (PayWechatBean); Alipay: the order string.
         */
        private String payParam;

        public String getPayParam() {
            return payParam;
        }

        public void setPayParam(String payParam) {
            this.payParam = payParam;
        }
    }
}
