/*
 * Drives the home screen and fetches temporary OSS credentials. requestHomeData subscribes to
 * HomeModel's home-data stream, shows the loading state, then gives the view either the HomeBean
 * or a mapped error, and registers the subscription with addSubscription. getStsToken asks
 * HomeModel for an STS token. On a success code it initialises OssService and stores the
 * credentials, bucket and endpoints through SPUtils. Both methods call checkViewAttached first,
 * and the callbacks use mRootView?.let, so a result that arrives after the view is gone is
 * dropped.
 */
package com.garlemex.youbetter.mvp.presenter

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.HomeContract
import com.garlemex.youbetter.mvp.model.HomeModel
import com.garlemex.youbetter.mvp.model.bean.GetSteTokenBean
import com.garlemex.youbetter.mvp.model.bean.HomeBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.exception.ExceptionHandle

import io.reactivex.functions.Consumer

class HomePresenter : BasePresenter<HomeContract.View>(),HomeContract.Presenter {

    /**
     * Created on first use, so the model is built only when a request is made.
     */
    private val homeModel by lazy { HomeModel() }

    override fun requestHomeData() {
        checkViewAttached()
        mRootView?.showLoading()
        val rxSubscription =  homeModel.requestHomeData().subscribe(
                Consumer<HomeBean> { t ->
                    mRootView?.let {
                        it.dismissLoading()
                        // The bean is cached in homeBean first. The !! cannot fail
                        // because t was just assigned.
                        homeBean = t
                        it.setHomeData(homeBean!!)
                    }
                },
                Consumer<Throwable> { throwable ->
                    mRootView?.let {
                        it.dismissLoading()
                        // Arguments evaluate left to right, so errorCode is read after
                        // handleException has processed this throwable.
                        it.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(rxSubscription)
    }

    override fun getStsToken() {
        checkViewAttached()
        homeModel.getStsToken().subscribe(Consumer { t: GetSteTokenBean ->
            if(t.code== Constants.SUCCESS_CODE){
                var getSteTokenData= t.data
                var keyId=getSteTokenData.accessKeyId
                var keySecret=getSteTokenData.accessKeySecret
                var stsToken=getSteTokenData.stsToken
                var bucket=getSteTokenData.bucket
                var endpoint=getSteTokenData.endpoint
                var cdnEndpoint=getSteTokenData.cdnEndpoint

                // Only endpoint and cdnEndpoint get the Constants.HTTP_TYPE prefix, and the same
                // prefixed endpoint is saved below. The key id, secret, token and bucket are
                // stored as received.
                OssService.getInstance().initOss(keyId, keySecret, stsToken,Constants.HTTP_TYPE+endpoint)
                SPUtils.getInstance().put(Constants.OSS_STS_TOKEN,stsToken)//完成授权，保存sts_token
                SPUtils.getInstance().put(Constants.OSS_KEY_ID,keyId)
                SPUtils.getInstance().put(Constants.OSS_KEY_SECRED,keySecret)
                SPUtils.getInstance().put(Constants.OSS_BUCKET,bucket)
                SPUtils.getInstance().put(Constants.OSS_ENDPOINT,Constants.HTTP_TYPE+endpoint)
                SPUtils.getInstance().put(Constants.HOST_OSS,Constants.HTTP_TYPE+cdnEndpoint)
            }
        }, object : Consumer<Throwable> {
            // A failure here is only logged, and the view gets no callback.
            override fun accept(t: Throwable) {
                LogUtils.e("阿里云配置stsToken获取"+ExceptionHandle.handleException(t)+" 错误码"+ExceptionHandle.errorCode)
            }
        })
    }


    /**
     * Holds the last HomeBean delivered by requestHomeData.
     */
    private var homeBean: HomeBean? = null

    private var nextPageUrl: String? = null

}
