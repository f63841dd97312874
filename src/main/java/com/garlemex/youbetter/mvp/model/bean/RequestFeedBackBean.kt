package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

/**
 * 意见反馈
 */
class RequestFeedBackBean(var content: String) : Serializable
