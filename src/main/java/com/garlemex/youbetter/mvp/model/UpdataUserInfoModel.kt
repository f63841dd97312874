/*
 * Sends a caller-built RequestUpdateUserBean to updateUserInfo and returns the reply as an
 * Observable of MineUserInfoBean composed with RxUtils.ioToMain(). Nothing is checked here.
 */
package com.garlemex.youbetter.mvp.model

import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateUserBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable

/**
 * desc   : 更新用户信息
 */
class UpdataUserInfoModel {


    fun updateUser(bean: RequestUpdateUserBean): Observable<MineUserInfoBean> {
        return RetrofitManager.service.updateUserInfo(bean).compose(RxUtils.ioToMain())
    }

}
