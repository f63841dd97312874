package com.garlemex.youbetter.mvp.model.bean;

/**
 * Reply of /paymentservice/client/commonOrders/app/createOrder; data is the order id.
 */
public class PayOrderIdBean extends ResponseBean<String> {
}
