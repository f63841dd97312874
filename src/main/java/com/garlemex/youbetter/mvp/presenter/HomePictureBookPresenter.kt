/*
 * Loads one page of picture books and passes it to the attached PictureBookContract view.
 * getLearnData fills a RequestPictureBookBean with the page index, a size of 300 and isPublishFlag
 * set to true, then sends those three values as separate query arguments to getPictureBookData. A
 * success dismisses loading and delivers the bean, while a failure delivers a converted error
 * message and code.
 */
package com.garlemex.youbetter.mvp.presenter

import android.annotation.SuppressLint
import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.PictureBookContract
import com.garlemex.youbetter.mvp.model.bean.HomePictureBookBean
import com.garlemex.youbetter.mvp.model.bean.RequestPictureBookBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.utils.scheduler.RxUtils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 绘本页面请求数据
 */
class HomePictureBookPresenter : BasePresenter<PictureBookContract.View>(), PictureBookContract.Presenter {

    @SuppressLint("CheckResult")
    override fun getLearnData(index: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val bookBean = RequestPictureBookBean()
        bookBean.current = index
        bookBean.isPublishFlag = true
        bookBean.size = 300
        // Only the three fields are read back out of bookBean, and the bean itself is never sent.
        val disposable: Disposable = RetrofitManager.getService().getPictureBookData(bookBean.current, bookBean.size, bookBean.isPublishFlag)
                .compose(RxUtils.ioToMain())
                .subscribe(Consumer<HomePictureBookBean> { bean ->
                    mRootView?.let {
                        it.dismissLoading()
                        it.setData(bean)
                    }
                }, Consumer<Throwable> { e ->
                    mRootView?.let {
                        // The view gets the message from handleException together with
                        // ExceptionHandle.errorCode, which is read after that call.
                        it.showError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

}
