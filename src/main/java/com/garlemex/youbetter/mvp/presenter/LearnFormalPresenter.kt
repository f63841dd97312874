/*
 * Loads the formal learning screen's data and course details for LearnFormalContract.View.
 * getLearnData passes the caller's url to LearnFormalModel. getCourseDetail calls the Retrofit
 * service directly and moves work off and back onto the main thread with RxUtils.ioToMain. Each
 * request shows loading, sends its result through mRootView?.let so a detached view is skipped,
 * and registers its subscription with addSubscription.
 */
package com.garlemex.youbetter.mvp.presenter

import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.LearnFormalContract
import com.garlemex.youbetter.mvp.model.LearnFormalModel
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.mvp.model.bean.LearnFormalBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.utils.scheduler.RxUtils

import io.reactivex.functions.Consumer

class LearnFormalPresenter : BasePresenter<LearnFormalContract.View>(),LearnFormalContract.Presenter {

    /**
     * Built lazily on the first getLearnData call; getCourseDetail never uses it.
     */
    private val learnModel by lazy { LearnFormalModel() }

    override fun getLearnData(url:String) {
        checkViewAttached()
        mRootView?.showLoading()
        val rxSubscription = learnModel.getLearnData(url).subscribe(Consumer {t:LearnFormalBean->
            mRootView?.let {
                it.dismissLoading()
                it.setData(t)
            }
        }, object : Consumer<Throwable> {
            // On failure the view receives the message from handleException and the errorCode read
            // right after it.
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
        // The path is plain concatenation: courseId "42" gives BaseUrl.COURSE_DETAIL + "42", so
        // any separator must already end the constant.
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
