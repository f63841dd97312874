/*
 * Wraps one service call for the campus list and returns its Observable after composing it with
 * RxUtils.ioToMain().
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.CampusListBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

/**
 * desc   : 校区列表
 */
class CampusModel {

    fun requestCampusInfo(lon: Double, lat: Double): Observable<CampusListBean> {
        // Only lon and lat vary here; the last two arguments are always fixed at 1 and 100.
        return RetrofitManager.service.getCampusList(lon, lat, 1, 100).compose(RxUtils.ioToMain())
    }

}
