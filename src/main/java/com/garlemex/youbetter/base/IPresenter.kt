package com.garlemex.youbetter.base

/**
 * A presenter is attached to its view before its first request and detached when the view goes.
 */
interface IPresenter<in V : IBaseView> {

    fun attachView(mRootView: V)

    fun detachView()
}
