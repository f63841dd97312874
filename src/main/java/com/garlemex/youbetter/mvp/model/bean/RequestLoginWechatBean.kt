package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

/**
 * 微信登录 / 绑定微信: the app id, the code WeChat handed back, and the stored phone ("" when none).
 */
class RequestLoginWechatBean(var appId: String, var code: String, var phone: String) : Serializable
