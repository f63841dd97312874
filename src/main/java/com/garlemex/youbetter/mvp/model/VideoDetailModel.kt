/*
 * Requests related data for one Long id through the shared service and returns it as an Observable
 * composed with RxUtils.ioToMain().
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.RelatedDataBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

/**
 * desc   : 视频详情
 */
class VideoDetailModel {

    fun requestRelatedData(id: Long): Observable<RelatedDataBean> {
        return RetrofitManager.service.getRelatedData(id).compose(RxUtils.ioToMain())
    }
}
