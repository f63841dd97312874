package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

/**
 * 检查更新: type names the platform, "ANDROIDS".
 */
class RequestUpdateBean(var type: String) : Serializable
