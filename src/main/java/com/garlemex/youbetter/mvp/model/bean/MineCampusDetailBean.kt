/*
 * Models a reply of msg, code and data, where data nests a user summary and a paged fan list under
 * userFans with its records. Every class in the tree implements Serializable, so a whole instance
 * can go through Java serialization; a nested type without it would make that throw
 * NotSerializableException once its field is set. All fields are mutable and have defaults, so an
 * empty instance has code 0, numbers at zero, flags false and references null.
 */
package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

class MineCampusDetailBean : Serializable {

    /**
     * msg :
     * code : 0
     * data : DataBean
     */
    var msg: String? = null
    var code = 0
    var data: DataBean? = null

    class DataBean : Serializable {
        /**
         * balance : 0.0
         * nickname :
         * fans : 0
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
         * isCourseAuthCardBtnFlag : false
         * isCampusMasterFlag : false
         * userLevel : 0
         * userFans : UserFansBean
         */
        var balance = 0.0
        var nickname: String? = null
        var fans = 0
        var phone: String? = null
        var totalAmount = 0.0
        var campusName: String? = null
        var tip: String? = null
        var buyCount = 0
        /**
         * t has no entry in the sample field list above and defaults to 0 like the other counters.
         */
        var t = 0
        var role = 0
        var monthAmount = 0.0
        var todayAmount = 0.0
        var directFollowerTotalCount = 0
        var indirectFollowerTotalCount = 0
        var staffs = 0
        var isCourseAuthCardBtnFlag = false
        var isCampusMasterFlag = false
        var userLevel = 0
        var userFans: UserFansBean? = null

        class UserFansBean : Serializable {
            /**
             * size : 10
             * isSearchCount : true
             * current : 1
             * records : list of RecordsBean
             * total : 3
             * pages : 1
             */
            var size = 0
            var isSearchCount = false
            var current = 0
            var total = 0
            var pages = 0
            /**
             * records stays null when no list is set, so callers must tell null apart from an
             * empty list.
             */
            var records: List<RecordsBean>? = null

            class RecordsBean : Serializable {
                /**
                 * buyCount : 0
                 * joinTime :
                 * fansType : 0
                 * fans : 2
                 * fansName :
                 * phone :
                 */
                var buyCount = 0
                var joinTime: String? = null
                var fansType = 0
                var fans = 0
                var fansName: String? = null
                var phone: String? = null
            }
        }
    }
}
