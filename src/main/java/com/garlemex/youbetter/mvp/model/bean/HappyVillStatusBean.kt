/*
 * Response shape holding an integer code, an optional message and a nullable list of order
 * entries; both levels implement Serializable.
 */
package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

data class HappyVillStatusBean(
    val code: Int,
    val msg: String?,
    val data: List<DataBean>?
): Serializable {
    data class DataBean(
        val skuName: String,  //商品名称
        val orderNo: String,  //订单编号
        val payMoney: String, //订单价格
        val receiveFlag: Int, //领取状态
        val payStatus: Int    //支付状态
    ): Serializable
}
