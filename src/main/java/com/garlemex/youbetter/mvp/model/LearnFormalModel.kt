/*
 * Forwards a url to getLearnFormalData and returns the resulting Observable of LearnFormalBean
 * after composing it with RxUtils.ioToMain().
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.LearnFormalBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

class LearnFormalModel {

    fun getLearnData(url: String): Observable<LearnFormalBean> {
        return RetrofitManager.service.getLearnFormalData(url).compose(RxUtils.ioToMain())
    }

}
