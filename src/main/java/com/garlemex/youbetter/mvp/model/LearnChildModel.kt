/*
 * Forwards a url to getLearnTrialData and returns the resulting Observable of LearnChildBean after
 * composing it with RxUtils.ioToMain().
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

class LearnChildModel {

    fun getLearnData(url: String): Observable<LearnChildBean> {
        return RetrofitManager.service.getLearnTrialData(url).compose(RxUtils.ioToMain())
    }
}
