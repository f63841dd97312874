/*
 * Wraps a server error message, or a throwable with a numeric code, as an unchecked exception.
 */
package com.garlemex.youbetter.net.exception

/**
 * des:服务器返回的错误异常
 */
class ApiException : RuntimeException {
    private var code: Int? = null

   @Suppress("unused")
    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    constructor(message: String) : super(Throwable(message))
}
