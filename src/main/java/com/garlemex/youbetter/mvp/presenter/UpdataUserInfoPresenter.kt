/*
 * Sends a user-update request for a view. It shows loading and subscribes to updateUser on the
 * lazily created UpdataUserInfoModel with the given RequestUpdateUserBean. The result goes to
 * processData, failures go through ExceptionHandle to showError, and the disposable is registered
 * through addSubscription.
 */
package com.garlemex.youbetter.mvp.presenter

import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.UpdataUserInfoContract
import com.garlemex.youbetter.mvp.model.UpdataUserInfoModel
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateUserBean
import com.garlemex.youbetter.net.exception.ExceptionHandle

class UpdataUserInfoPresenter : BasePresenter<UpdataUserInfoContract.View>(), UpdataUserInfoContract.Presenter {
    private val model: UpdataUserInfoModel by lazy { UpdataUserInfoModel() }
    override fun updataUserInfo(bean: RequestUpdateUserBean) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.updateUser(bean)
            .subscribe({
                mRootView?.run {
                    dismissLoading()
                    // Both callbacks act only while mRootView is non-null; otherwise the result is
                    // dropped.
                    processData(it)
                }
            }, {
                mRootView?.run {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

}
