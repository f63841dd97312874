package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.PayOrderAppBean
import com.garlemex.youbetter.mvp.model.bean.PayOrderIdBean

interface PayContract {

    interface View:IBaseView{
        fun showOrderError(errMsg: String, errCode: Int)//订单生成失败
        fun showPayError(errMsg: String, errCode: Int)//获取支付参数失败
        fun setOrderData(payOrderIdBean: PayOrderIdBean)//订单生成成功
        /**
         * The reply is never null, but its data may be.
         */
        fun setPaySignData(payOrderAppBean: PayOrderAppBean)
    }

    interface Presenter: IPresenter<View> {
        /**
         * consigneeId is required both when creating an order and when paying it.
         */
        fun createOrderId(productId:String, consigneeId:String)
        fun payOrder(orderId:String, consigneeId:String, payWay:Int, birthday:String)
    }
}
