package com.garlemex.youbetter.net.exception

object ErrorStatus {

    const val SUCCESS: Int = 0//成功

    var UNKNOWN_ERROR = 1002//未知错误
    var SERVER_ERROR = 1003//服务器错误
    var NETWORK_ERROR = 1004//网络错误
    const val API_ERROR = 1005//解析错误


    /**
     * Two distinct codes, 200002 and 100002, both mean an expired token.
     */
    const val TOKEN_ERROR_OUT = 200002  //token过期
    const val TOKEN_ERROR_ = 100002 //token过期
    var BIND_WECHAT = 200051 //微信未绑定手机号
}
