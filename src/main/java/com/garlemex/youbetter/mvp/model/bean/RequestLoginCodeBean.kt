/*
 * Phone number and belong value for a login-code request, left open for subclassing.
 */
package com.garlemex.youbetter.mvp.model.bean

import java.io.Serializable

open class RequestLoginCodeBean(var phone: String, var belong: String) : Serializable
