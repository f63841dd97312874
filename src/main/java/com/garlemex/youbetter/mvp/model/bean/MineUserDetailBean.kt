package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

class MineUserDetailBean : Serializable {

    /**
     * msg :
     * code : 0
     * data : DataBean
     */
    var msg: String? = null
    /**
     * Same code and msg wrapper as MineCampusDetailBean.
     */
    var code = 0
    var data: DataBean? = null

    /**
     * Mirrors MineCampusDetailBean.DataBean without the two flags and userFans. It adds tvalue,
     * campusEmployeeFlag and userTitle.
     */
    class DataBean : Serializable {
        /**
         * balance : 0.0
         * nickname :
         * fans : 3
         * phone :
         * totalAmount : 0.0
         * campusName : 大校
         * tip : 提示
         * buyCount : 0
         * role : 3
         * monthAmount : 0.0
         * todayAmount : 0.0
         * directFollowerTotalCount : 0
         * indirectFollowerTotalCount : 0
         * staffs : 0
         * tvalue : 3
         * userLevel : 0
         * campusEmployeeFlag : 0
         * userTitle : 未认证
         */
        var balance = 0.0
        var nickname: String? = null
        var fans = 0
        var phone: String? = null
        var totalAmount = 0.0
        var campusName: String? = null
        var tip: String? = null
        var buyCount = 0
        var role = 0
        var monthAmount = 0.0
        var todayAmount = 0.0
        var directFollowerTotalCount = 0
        var indirectFollowerTotalCount = 0
        var staffs = 0
        var tvalue = 0
        var userLevel = 0
        var campusEmployeeFlag = 0
        /**
         * Free text. The sample value is 未认证.
         */
        var userTitle: String? = null
    }
}
