/*
 * Wraps the withdraw-history service call for one phone value and returns an Observable of
 * MineWithdrawBean composed with RxUtils.ioToMain(). It keeps no state.
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.MineWithdrawBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

/**
 * desc   : 我的贝币提现
 */
class MineWithdrawModel {

    fun loadData(phone: String): Observable<MineWithdrawBean> {
        // phone is passed as-is to loadWithdrawHistory.
        return RetrofitManager.service.loadWithdrawHistory(phone).compose(RxUtils.ioToMain())
    }
}
