/*
 * Loads trial-course learning data and course details for LearnTrialContract.View. getLearnData
 * delegates to LearnChildModel and delivers a LearnChildBean. getCourseDetail builds the request
 * URL itself from BaseUrl.COURSE_DETAIL and the id, then applies RxUtils.ioToMain. Both methods
 * show loading before subscribing and reach the view only through mRootView?.let, so a late result
 * for a detached view is dropped. Each subscription is handed to addSubscription.
 */
package com.garlemex.youbetter.mvp.presenter

import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.LearnTrialContract
import com.garlemex.youbetter.mvp.model.LearnChildModel
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.utils.scheduler.RxUtils

import io.reactivex.functions.Consumer

class LearnTrialPresenter : BasePresenter<LearnTrialContract.View>(), LearnTrialContract.Presenter {

    /**
     * The model is created on first use by getLearnData only.
     */
    private val learnModel by lazy { LearnChildModel() }

    override fun getLearnData(url:String) {
        checkViewAttached()
        mRootView?.showLoading()
        val rxSubscription = learnModel.getLearnData(url).subscribe(object : Consumer<LearnChildBean> {
            override fun accept(t: LearnChildBean) {
                mRootView?.let {
                    it.dismissLoading()
                    it.setData(t)
                }
            }
        }, object : Consumer<Throwable> {
            // The message comes from handleException and errorCode is read afterwards, since
            // arguments evaluate left to right.
            override fun accept(t: Throwable) {
                mRootView?.let {
                    it.showError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            }
        })
        addSubscription(rxSubscription)
    }

    override fun getCourseDetail(courseId: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // No separator is added: courseId "7" yields BaseUrl.COURSE_DETAIL + "7".
        val rxSubscription = RetrofitManager.getService()
                .getCourseDetailData(BaseUrl.COURSE_DETAIL+courseId)
                .compose(RxUtils.ioToMain())
                .subscribe(Consumer<LearnCourseDetailBean> { t ->
                    mRootView?.let {
                        it.dismissLoading()
                        it.processCourseDetail(t)
                    }
                },
                        Consumer<Throwable> { throwable ->
                            mRootView?.let {
                                it.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                            }
                        })
        addSubscription(rxSubscription)

    }

}
