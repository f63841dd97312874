package com.garlemex.youbetter.mvp.model.bean;

/**
 * Payment sign data: reply of /paymentservice/client/payments/orderPayApp.
 */
public class PayOrderAppBean extends ResponseBean<PayOrderAppBean.DataBean> {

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
