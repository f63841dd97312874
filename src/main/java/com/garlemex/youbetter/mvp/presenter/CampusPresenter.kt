/*
 * Fetches the campus list for a longitude and latitude and passes it to the attached
 * FollowContract view. requestCampusList shows loading, subscribes to
 * CampusModel.requestCampusInfo, and on success or failure dismisses loading before handing the
 * view either the bean or a converted error. Each result is dropped if mRootView is null by the
 * time it arrives.
 */
package com.garlemex.youbetter.mvp.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.FollowContract
import com.garlemex.youbetter.mvp.model.CampusModel
import com.garlemex.youbetter.mvp.model.bean.CampusListBean
import com.garlemex.youbetter.net.exception.ExceptionHandle

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 校区列表请求数据
 */
class CampusPresenter : BasePresenter<FollowContract.View>(), FollowContract.Presenter {

    /**
     * Built on first use and then reused by every later request from this presenter.
     */
    private val campusModel: CampusModel by lazy { CampusModel() }


    @SuppressLint("CheckResult")
    override fun requestCampusList(lon: Double, lat: Double) {
        checkViewAttached()
        mRootView?.showLoading()
        LogUtils.e("请求了校区接口")
        val disposable: Disposable = campusModel.requestCampusInfo(lon, lat).subscribe(Consumer<CampusListBean> { bean ->
            mRootView?.let {
                it.dismissLoading()
                it.setFollowInfo(bean)
            }
        }, Consumer<Throwable> { e ->
            mRootView?.let {
                it.dismissLoading()
                // Kotlin evaluates arguments left to right, so errorCode is read only after
                // handleException has run on this Throwable.
                it.showError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

}
