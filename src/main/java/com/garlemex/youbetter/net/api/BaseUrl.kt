/*
 * Selects the server environment and derives the API, resource and web-page addresses from it.
 * HOST is fixed at startup: release builds always use the production key, while debug builds read
 * the key last saved with setHost and default to the test one. getBaseUrl feeds RetrofitManager,
 * and getH5Url prefixes the H5 pages. The URL constants below are built once when the object
 * initializes, so changing HOST later leaves them on the old environment until the process
 * restarts.
 */
package com.garlemex.youbetter.net.api

import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.App
import com.garlemex.youbetter.Constants

object BaseUrl {

    /**
     * Keys stored in preferences under Constants.HOST_TYPE and matched in getH5Url, getBaseUrl and
     * getOssUrl; any other value falls through to the production addresses.
     */
    private const val VENUS = "venus" //测试域名
    private const val JUPITER = "jupiter" //开发域名
    private const val PRODUCT = "product" //生产域名

    fun getH5Url(): String {
        return when (HOST) {
            VENUS -> "http://test.web.app.example"
            JUPITER -> "http://dev.web.app.example"
            else -> "https://web.app.example"
        }
    }

    const val COURSE_MAIN = "api/channelGroups" // 主页
    const val LOGIN_PHONE = "api/users/appLogin" // 登录
    const val LOGIN_WX = "base-gzh/login" // 微信登录
    const val CAPTCHA_SEND_API = "api/sms/send" // 发送验证码
    const val USER_LOGIN_API = "userLogin" //   登录
    const val USER_SEND_SYSTEM = "api/users/appUpdate"  //发送系统消息
    const val USER_BIND_API = "api/users"  //  用户
    const val ACCESS_TOKEN_API = "gzh/accessToken"  //   微信信息
    // 地址转换相关
    @JvmField
    var typeArr: Array<String> = arrayOf(VENUS, JUPITER, PRODUCT)
    /**
     * Must stay declared above the URL constants, because object properties initialize in
     * declaration order and those constants call getH5Url or getBaseUrl, which read HOST.
     */
    @JvmField
    var HOST: String = getHost()
    /**
     * Display labels that match typeArr by index (test, development, production), so the two
     * arrays must keep the same order and length.
     */
    @JvmField
    var typeNameArr: Array<String> = arrayOf("测试", "开发", "生产")

    @JvmStatic
    fun getHost(): String {
        return if (App.isDebug()) {
            SPUtils.getInstance().getString(Constants.HOST_TYPE, VENUS)
        } else PRODUCT
    }

    /**
     * Updates the in-memory key and persists it, so getHost returns it after a restart in a debug
     * build. Values already derived from HOST, including RetrofitManager's service and the URL
     * constants, are not recomputed.
     */
    @JvmStatic
    fun setHost(host: String) {
        HOST = host
        SPUtils.getInstance().put(Constants.HOST_TYPE, host)
    }

    /**
     * The test and development hosts are fixed. For any other HOST, the JVM system property
     * youbetter.api overrides the production address when it is set.
     */
    fun getBaseUrl(): String {
        return when (HOST) {
            VENUS -> {
                "http://test.api.app.example"
            }
            JUPITER -> {
                "http://dev.api.app.example"
            }
            else -> {
                System.getProperty("youbetter.api", "https://api.app.example")
            }
        }
    }

    /**
     * Every branch reads the same preference key with the same default, so the result depends only
     * on the stored Constants.HOST_OSS value and not on HOST.
     */
    @JvmStatic
    fun getOssUrl(): String {
        return when (HOST) {
            VENUS -> {
                SPUtils.getInstance().getString(Constants.HOST_OSS, "resource.app.example/")
            }
            JUPITER -> {
                SPUtils.getInstance().getString(Constants.HOST_OSS, "resource.app.example/")
            }
            else -> {
                SPUtils.getInstance().getString(Constants.HOST_OSS, "resource.app.example/")
            }
        }
    }

    //小程序 h5链接
    @JvmField val H5_MARKETING = getH5Url() + "/h5/index.html#/core/marketing"
    /**
     * MINE_INVITE, LEARN_PARENT, H5_ABOUTUS and H5_STAGE_INTRODUCTION end in a query key with no
     * value, so callers append the id; for example, MINE_INVITE plus 42 ends with
     * sharePoster?avartId=42.
     */
    @JvmField val MINE_INVITE = getH5Url() + "/h5/index.html#/core/sharePoster?avartId=" //邀请好友
    @JvmField val H5_BABY_EDIT = getH5Url() + "/h5/index.html#/core/babyInfo?from=app" //宝宝信息
    private val H5_COURSE_OFFICIAL_CARD = getH5Url() + "/h5/index.html#/core/officialCard?from=app" //正课卡
    private val H5_ORDER_LIST = getH5Url() + "/h5/index.html#/core/orderList" //订单
    private val H5_EARTHING_LIST = getH5Url() + "/h5/index.html#/core/myIncome" //收益明细
    private val H5_FANS_LIST = getH5Url() + "/h5/index.html#/core/myFans" //我的粉丝
    private val H5_ORDER_DETAIL = getH5Url() + "/h5/index.html#/core/orderDetail" //订单详细页面
    private val H5_MESS_NOTIFY = getH5Url() + "/h5/index.html#/core/messageNotify" //消息通知
    private val H5_ABOUTUS = getH5Url() + "/h5/index.html#/core/aboutUs?versionId=" //关于我们
    @JvmField
    val USER_AGREEMENT_PRIVACY = getH5Url() + "/h5/index.html#/core/userAgreement"// 用户协议和隐私协议
    @JvmField
    val USER_AGREEMENT =getH5Url() + "/h5/index.html#/core/userService"// 用户协议和隐私协议
    @JvmField val LEARN_PARENT = getH5Url() + "/h5/index.html#/core/classDetail?bussionId=" //分校详情
    @JvmField val MINE_CAMPUS = getH5Url() + "/h5/index.html#/core/myCampus" //我得学校
    private val H5_STAGE_INTRODUCTION = getH5Url() + "/h5/index.html#/core/stageIntroduction?stageId=" //阶段介绍

    /**
     * These getters and properties only return strings computed at initialization, and they are
     * the only way to reach the private ones.
     */
    fun getH5_MARKETING(): String {
        return H5_MARKETING
    }

    fun getMINE_INVITE(): String {
        return MINE_INVITE
    }

    fun getH5_BABY_EDIT(): String {
        return H5_BABY_EDIT
    }

    fun getH5_COURSE_OFFICIAL_CARD(): String {
        return H5_COURSE_OFFICIAL_CARD
    }

    val h5_ORDER_LIST: String get() {
        return H5_ORDER_LIST
    }

    val h5_EARTHING_LIST: String get() {
        return H5_EARTHING_LIST
    }

    val h5_FANS_LIST: String get() {
        return H5_FANS_LIST
    }

    fun getH5_ORDER_DETAIL(): String {
        return H5_ORDER_DETAIL
    }

    val h5_MESS_NOTIFY: String get() {
        return H5_MESS_NOTIFY
    }

    val h5_ABOUTUS: String get() {
        return H5_ABOUTUS
    }

    fun getLEARN_PARENT(): String {
        return LEARN_PARENT
    }

    fun getMINE_CAMPUS(): String {
        return MINE_CAMPUS
    }

    fun getH5_STAGE_INTRODUCTION(): String {
        return H5_STAGE_INTRODUCTION
    }
    //-------------------------------------

    // app相关链接
    @JvmField
    val SPLUNK_LOG = getBaseUrl() +"/general-service/log"  // 用户行为轨迹异常日志上报接口
    /**
     * Ends in a slash, so callers append the next path segment directly.
     */
    @JvmField
    val COURSE_DETAIL = getBaseUrl() +"/course-service/courses/lessons/detail/" //课程阶段
    @JvmField
    val PERSONAL_SETTING = getBaseUrl() +"/Personal/backuserinfo" //个人设置
    @JvmField
    val PERSONAL_UPDATE_IMAGE = getBaseUrl() +"/Personal/updateimage" //修改用户头像
    @JvmField
    val PERSONAL_CHANGE_SEX = getBaseUrl() +"/Personal/updatesex" //设置性别
    //-------------------------------------

    //-------------------------------------
    @JvmField
    val LEARN_FORMAL = getBaseUrl() +"/learn-service/app/learn/formal/lastUnitByCategory?lessonCategory=" // 课程正课
    @JvmField
    val LEARN_FORMAL_ALL = getBaseUrl() +"/learn-service/app/learn/formal/allFormalUnitByCategory?lessonCategory=" // 课程正课全部
    @JvmField
    val LEARN_FORMAL_UNIT = getBaseUrl() +"/learn-service/app/learn/formal/getUnitLessonsByUnitId?unitId=" // 课程正课unitId
    @JvmField
    val LEARN_TRIAL = getBaseUrl() +"/learn-service/app/learn/getTrialLessonsByType?lessonCategory=" // 买课倒叙

    //-------------------------------------
}
