/*
 * Holds two stateless payment calls on the shared service: one creates an order from a product and
 * a consignee, and the other pays an order by its id.
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.PayOrderAppBean
import com.garlemex.youbetter.mvp.model.bean.PayOrderIdBean
import com.garlemex.youbetter.mvp.model.bean.RequestCreateOrderBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

/**
 * desc   : 支付
 */
class PayModel {


    fun createPayOrderId(productId: String, consigneeId: String): Observable<PayOrderIdBean> {
        val bean = RequestCreateOrderBean(productId, consigneeId)
        return RetrofitManager.service.getOrderIdData(bean).compose(RxUtils.ioToMain())
    }

    /**
     * Unlike createPayOrderId, these values go as four separate arguments rather than a bean, and
     * orderId is whatever the caller passes.
     */
    fun payOrderApp(orderId: String, consigneeId: String, payWay: Int, birthday: String): Observable<PayOrderAppBean> {
        return RetrofitManager.service.payOrder(orderId, consigneeId, payWay, birthday).compose(RxUtils.ioToMain())
    }

}
