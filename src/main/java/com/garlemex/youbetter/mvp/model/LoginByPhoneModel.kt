/*
 * Builds phone-login requests and hands them to the shared RetrofitManager service. Each result
 * comes back as an Observable composed with RxUtils.ioToMain(), and the model holds no state
 * between calls.
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.CommonBean
import com.garlemex.youbetter.mvp.model.bean.LoginBindPhoneBean
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginCodeBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginPhoneBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

/**
 * desc   : 手机号登录
 */
class LoginByPhoneModel {


    /**
     * Phone and code travel together in a RequestLoginPhoneBean body. loginBindPhone builds the
     * same pair and differs only in endpoint and result type.
     */
    fun loginByPhone(phone: String, code: String): Observable<MineUserInfoBean> {
        val bean = RequestLoginPhoneBean(phone, code)
        return RetrofitManager.service.loginByPhone(bean).compose(RxUtils.ioToMain())
    }

    fun loginBindPhone(phone: String, code: String): Observable<LoginBindPhoneBean> {
        val bean = RequestLoginPhoneBean(phone, code)
        return RetrofitManager.service.loginBindPhone(bean).compose(RxUtils.ioToMain())
    }

    /**
     * Takes a RequestLoginCodeBean the caller has already built, rather than raw fields.
     */
    fun sendPhoneCode(requestLoginCodeBean: RequestLoginCodeBean): Observable<CommonBean> {
        return RetrofitManager.service.loginCodeSend(requestLoginCodeBean).compose(RxUtils.ioToMain())
    }



}
