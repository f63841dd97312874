package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

/**
 * 手机号验证码登录 / 绑定手机号
 */
class RequestLoginPhoneBean(var phone: String, var code: String) : Serializable
