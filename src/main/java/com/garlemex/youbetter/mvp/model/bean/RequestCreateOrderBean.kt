package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

/**
 * 创建订单
 */
class RequestCreateOrderBean(var productId: String, var consigneeId: String) : Serializable
