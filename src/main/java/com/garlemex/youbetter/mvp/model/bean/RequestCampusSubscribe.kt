/*
 * A Serializable campus booking: campusId starts at 0 and the nickname and phone start as null.
 */
package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

/**
 * 预约分校
 */
class RequestCampusSubscribe : Serializable {
    var campusId: Long = 0
    var userNickname: String? = null
    var parentPhone: String? = null
}
