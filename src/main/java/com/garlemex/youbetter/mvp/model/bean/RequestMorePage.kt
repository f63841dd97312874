package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

/**
 * 分页请求: page number (from 1) and page size.
 */
class RequestMorePage(var current: Int, var size: Int) : Serializable
