/*
 * Wraps the trade query reply; its data carries one flag that is true once the order is paid and
 * false when the reply omits it.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * Payment state of an order: reply of /paymentservice/client/payments/tradeQuery.
 */
public class PayQueryResultBean extends ResponseBean<PayQueryResultBean.DataBean> {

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
