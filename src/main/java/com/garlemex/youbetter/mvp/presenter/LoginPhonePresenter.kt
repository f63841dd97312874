/*
 * Runs three phone-based account requests for a login screen: logging in with a phone and code,
 * binding a phone, and requesting a verification code. Each method checks that the view is
 * attached, shows loading, and subscribes to a call on the lazily built LoginByPhoneModel. It then
 * hands the disposable to addSubscription. Results and errors return through the nullable
 * mRootView, so a view that is gone by then receives nothing. The three methods share only the
 * model and handle success and errors the same way; they differ only in which view callback gets
 * the bean.
 */
package com.garlemex.youbetter.mvp.presenter

import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.LoginPhoneContract
import com.garlemex.youbetter.mvp.model.LoginByPhoneModel
import com.garlemex.youbetter.mvp.model.bean.CommonBean
import com.garlemex.youbetter.mvp.model.bean.LoginBindPhoneBean
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginCodeBean
import com.garlemex.youbetter.net.exception.ExceptionHandle

open class LoginPhonePresenter : BasePresenter<LoginPhoneContract.View>(), LoginPhoneContract.Presenter {
    /**
     * Built by lazy on first use, so no model exists until a request is made.
     */
    private val model: LoginByPhoneModel by lazy { LoginByPhoneModel() }
    override fun getData(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.loginByPhone(phone, code)
            .subscribe({ bean: MineUserInfoBean ->
                mRootView?.run {
                    dismissLoading()
                    setLoginData(bean)
                }
            }, {
                mRootView?.run {
                    dismissLoading()
                    // handleException runs before errorCode is read because Kotlin evaluates
                    // arguments left to right, so the code passed matches whatever that call left
                    // in ExceptionHandle.
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

    override fun bindPhone(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.loginBindPhone(phone, code)
            .subscribe({ bean: LoginBindPhoneBean ->
                mRootView?.run {
                    dismissLoading()
                    setBindPhoneData(bean)
                }
            }, {
                mRootView?.run {
                    dismissLoading()
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

    override fun senCodePhone(requestLoginCodeBean: RequestLoginCodeBean) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.sendPhoneCode(requestLoginCodeBean)
            .subscribe({ bean: CommonBean ->
                mRootView?.run {
                    dismissLoading()
                    setCodeSuccess(bean)
                }
            }, {
                mRootView?.run {
                    dismissLoading()
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }
}
