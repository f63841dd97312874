/*
 * Holds the user-detail response: a status code, a message and a nested DataBean of profile, baby,
 * phone and WeChat binding, location and campus fields, plus a DataSummaryBean of amounts,
 * follower counts, a tvalue and a title. Every class is Serializable, and numeric and boolean
 * fields default to zero or false while all others start as null.
 */
package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

class MineUserDetailUserInfo: Serializable {
    var code: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean : Serializable {
        var id: String? = null
        var nickname: String? = null
        var avatar: String? = null
        var babyName: String? = null
        var birthday: String? = null
        var babyMonthAge: String? = null
        var phone: String? = null
        var longitude: String? = null
        var latitude: String? = null
        var locationName: String? = null
        var userLevel: Int = 0
        var isBindPhoneFlag: Boolean = false
        var isBindWxFlag: Boolean = false
        var babyGender: Int = 0
        var babyAvatar: String? = null
        var isHaveBabyFlag: Boolean = false
        var campusEmployeeFlag: Int = 0
        var campusId: String? = null
        var wechatNickname: String? = null
        var isCampusMasterFlag: Boolean = false
        var dataSummary: DataSummaryBean? = null
        /**
         * DataSummaryBean also declares its own userTitle, and nothing here keeps the two fields
         * in sync.
         */
        var userTitle: String? = null

        class DataSummaryBean : Serializable {
            var totalAmount: Double = 0.0
            var monthAmount: Double = 0.0
            var todayAmount: Double = 0.0
            var balance: Double = 0.0
            var directFollowerTotalCount: Int = 0
            var indirectFollowerTotalCount: Int = 0
            var tvalue: Int = 0
            var userTitle: String? = null
        }
    }
}
