/*
 * Exposes three service calls, each returned as an Observable composed with RxUtils.ioToMain():
 * home data, more home data by url, and an STS token.
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.GetSteTokenBean
import com.garlemex.youbetter.mvp.model.bean.HomeBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

class HomeModel {

    fun requestHomeData(): Observable<HomeBean> {
        return RetrofitManager.service.getHomeData().compose(RxUtils.ioToMain())
    }

    /**
     * The url is forwarded unchanged, and this class keeps no paging state of its own.
     */
    fun loadMoreData(url: String): Observable<HomeBean> {
        return RetrofitManager.service.getMoreHomeData(url).compose(RxUtils.ioToMain())
    }

    fun getStsToken(): Observable<GetSteTokenBean> {
        return RetrofitManager.service.getStsToken().compose(RxUtils.ioToMain())
    }

}
