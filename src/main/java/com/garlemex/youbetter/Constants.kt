/*
 * Holds app-wide constants in the companion of a class that cannot be instantiated. Most are
 * string keys, some used with SPUtils (DEVICE_TOKEN in App). A few are values handed straight to
 * SDKs, such as BUGLY_APPID, WECHAT_APP_ID and LOG_TAG. Members declared with `const val` are
 * inlined into callers. Members marked @JvmField are exposed to Java as static fields, and because
 * many are `var` they can be reassigned at runtime. Plain `val`/`var` members without @JvmField
 * reach Java only through Companion getters (and setters for `var`).
 */
package com.garlemex.youbetter

/**
 * The private constructor blocks instances, so access goes only through the companion.
 */
class Constants private constructor() {

    companion object {

        /**
         * As a `const val`, callers compile this value into their own code, so changing it means
         * recompiling them.
         */
        const val CODE_REPORT = 2002
        /**
         * Declared `Int?`, so Java sees a boxed Integer field. Compare it by value, not by
         * identity.
         */
        @JvmField
        val SUCCESS_CODE: Int? = 0
        @JvmField
        var AUTHORITY = "com.garlemex.youbetter.fileprovider"
        const val PROJECT_ID = "projectId"
        const val USER_ID = "userId"
        const val OPEN_ID_APP = "openidApp"
        const val COURSE_ID = "course_id"
        const val TYPE_WEBPAGE = "WEBVIEW"
        const val BIRTH_DAY = "birthDay"
        const val APP_USER_TOKEN = "appUserToken"
        const val TOKEN = "Token"
        const val USER_TYPE = "userType"
        const val URL = "url"
        const val ID = "id"
        const val EXTRA_DATA = "EXTRA_DATA"
        /**
         * 上传oss路径
         */
        const val OSS_PATH = "online/app/"


        /**
         * 播放模式 视频:VIDEO, 答题:QUIZ, h5小游戏:H5GAME, 小程序页面:MMPAGE, 绘本:PICTURE_BOOK
         */
        @JvmField
        var VIDEO: String = "VIDEO"
        @JvmField
        var QUIZ: String = "QUIZ"
        @JvmField
        var H5GAME: String = "H5GAME"
        @JvmField
        var MMPAGE: String = "MMPAGE"
        @JvmField
        var PICTURE_BOOK: String = "PICTURE_BOOK"

        val FILE_WATCH_HISTORY_NAME = "watch_history_file"                  //缓存文件：观看历史
        val FILE_COLLECTION_NAME = "collection_file"                        //缓存文件：我的收藏
        @JvmField
        var LEARN_HALF_EVENT = 3001
        /**
         * 60 * 1000 evaluates to 60000 and is stored as a Long.
         */
        @JvmField
        var LEARN_HALF_DELAY = (60 * 1000).toLong()

        /**
         * App.onCreate passes this to Bugly.init.
         */
        val BUGLY_APPID = "YOUR_BUGLY_APPID"
        @JvmField
        var BUNDLE_VIDEO_DATA = "video_data"
        val BUNDLE_CATEGORY_DATA = "category_data"
        @JvmField
        var CURRENT_TAB_INDEX = "currTabIndex"
        @JvmField
        var LOGIN_BY_WECHAT = "loginByWechat"
        @JvmField
        var PHONE_NUMBER = "phoneNumber"
        @JvmField
        var AVATAR = "avatarUrl"
        @JvmField
        var PHONE_TYPE_BIND_WX = "phoneTypeBindWx"
        @JvmField
        var NICKNAME = "nickName"
        @JvmField
        var OPEN_ID = "openid"
        var APP = "app"
        @JvmField
        var SHARE_STATE = "shareState"
        @JvmField
        var USER_INFO = "user_info"

        val HOME = "home"
        val FOLLOW = "follow"
        val MINE = "mine"
        @JvmField
        var LEARN_TYPE_FORMAL_UNIT = "learnTypeFormalUnit"
        @JvmField
        var LEARN_TYPE_FORMAL = "learnTypeFormal"
        @JvmField
        var LEARN_TYPE_TRIAL = "learnTypeTrial"
        @JvmField
        var LEARN_TYPE = "learnType"
        @JvmField
        var BABY = "baby"
        @JvmField
        var PARENT = "parent"
        @JvmField
        var ORDER_ID = "orderId"
        @JvmField
        var SOURCE = "source"
        @JvmField
        var WECHAT_NAME = "wechatName"
        /**
         * App.onCreate passes this to TencentManager.initTencent.
         */
        @JvmField
        var WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
        /**
         * Includes the "://" separator, so only a host needs to be appended after it.
         */
        @JvmField
        var HTTP_TYPE = "http://"
        @JvmField
        var HOST_OSS = "host_oss"
        val HOST_TYPE = "host_type"
        @JvmField
        var PAY_FREE_FLAG = "pay_free_flag"
        @JvmField
        var PAY_CODE = "pay_code"
        @JvmField
        var FROM_TAG = "from_tag"
        @JvmField
        var PAY_MODE_CHANNEL = "pay_mode_channel"
        @JvmField
        var UNPAUSE = "un_pause"
        @JvmField
        var FINISH = "finish"
        @JvmField
        var RETRY = "retry"
        @JvmField
        var PAUSE = "pause"
        @JvmField
        var JS_YOUBEILEAPP = "garlemexApp"
        val UPGRADE_HAS_NEW = "upgrade_has_new"
        @JvmField
        var OSS_STS_TOKEN = "stsToken"
        @JvmField
        var OSS_ENDPOINT = "ossEndPoint"
        @JvmField
        var OSS_KEY_ID = "ossKeyId"
        @JvmField
        var OSS_KEY_SECRED = "ossKeySecred"
        @JvmField
        var OSS_BUCKET = "ossBucket"
        /**
         * App's push registration callback stores the device token in SPUtils under this key.
         */
        @JvmField
        var DEVICE_TOKEN = "deviceToken"
        @JvmField
        var CURRENTITEM = "CURRENTITEM"
        @JvmField
        var USER_LEVER = "userLever"
        @JvmField
        var FIRST_ENTER_PICTUER_BOOK = "firstEnterPictureBook"
        @JvmField
        var TRIAL_CLASS_NAME = "trialClassName"
        val CARD_NAME = "cardName"
        val FIRST_LOGIN = "firstLogin"
        val FIRST_ENTER_AGREEMENT = "firstEnterAgreement"
        /**
         * Set as the global LogUtils tag in App.initLoggerConfig. It is separate from App's
         * private TAG "MyApp", which the lifecycle logs use.
         */
        @JvmField
        var LOG_TAG = "myApp"
        @JvmField
        var IMEI = "imei"
        @JvmField
        var OAID = "device_oaid"

    }

}
