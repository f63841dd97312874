/*
 * Sorts a failed request's Throwable into one of three kinds: network, data parsing or server.
 * Anything else counts as unknown. The result is a message for the user, and the matching
 * ErrorStatus code goes into a shared field. Callers call handleException and then read errorCode
 * for the kind.
 */
package com.garlemex.youbetter.net.exception

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 异常处理类: turns a request's Throwable into the message shown to the user, and keeps the
 * matching ErrorStatus code in errorCode (read right after handleException).
 */
class ExceptionHandle {

    /**
     * Shared by all callers. Every call to handleException overwrites both values, so errorCode
     * only describes the most recent exception handled.
     */
    companion object {
        @JvmField
        var errorCode = ErrorStatus.UNKNOWN_ERROR
        @JvmField
        var errorMsg = "请求失败，请稍后重试"

        /**
         * Returns the message and stores the code in one pass. The branch order is the rule: the
         * first matching type wins.
         */
        @JvmStatic
        fun handleException(e: Throwable): String {
            // Prints the stack trace for every exception, whatever branch follows.
            e.printStackTrace()
            // These three are subclasses of IOException, so they are named before the IOException
            // branch. They give the same result, and naming them keeps it clear.
            if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
                errorMsg = "网络连接异常"
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is JsonParseException || e is JSONException || e is ParseException
                    || e is MalformedJsonException) {
                errorMsg = "数据解析异常"
                errorCode = ErrorStatus.API_ERROR
            } else if (e is HttpException) {
                // The HTTP status goes into the message, so a 502 reply shows "服务器异常(502)".
                errorMsg = "服务器异常(" + e.code() + ")"
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is ApiException) {
                // Prefers the cause's message, then the exception's own, then a fixed text, so the
                // result is never null.
                errorMsg = e.cause?.message ?: e.message ?: "服务器异常"
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is IOException) {
                // Any other I/O failure counts as a network problem.
                errorMsg = "网络连接异常"
                errorCode = ErrorStatus.NETWORK_ERROR
            } else {
                errorMsg = "未知错误，请稍后重试"
                errorCode = ErrorStatus.UNKNOWN_ERROR
            }
            return errorMsg
        }
    }
}
