/*
 * Loads withdrawal data for a view. It shows loading, subscribes to loadData on the lazily created
 * MineWithdrawModel, and passes the result to processData. Failures go to showError with the
 * message and code from ExceptionHandle, and the disposable goes to addSubscription.
 */
package com.garlemex.youbetter.mvp.presenter

import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.MineWithdrawContract
import com.garlemex.youbetter.mvp.model.MineWithdrawModel
import com.garlemex.youbetter.net.exception.ExceptionHandle

class MineWithdrawPresenter : BasePresenter<MineWithdrawContract.View>(), MineWithdrawContract.Presenter {
    private val withdrawModel: MineWithdrawModel by lazy { MineWithdrawModel() }
    override fun loadData() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = withdrawModel.loadData("")
            .subscribe({
                // Skipped if mRootView is null by the time the result arrives.
                mRootView?.run {
                    dismissLoading()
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
