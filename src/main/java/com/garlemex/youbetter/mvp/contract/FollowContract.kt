/*
 * Follow screen contract: requestCampusList takes longitude, then latitude. The campus list
 * returns through setFollowInfo, possibly null, or failures through showError.
 */
package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.CampusListBean

interface FollowContract {
    interface View : IBaseView{
        fun setFollowInfo(campusListBean: CampusListBean?)
        fun showError(errorMsg:String, errorCode:Int)
    }

    interface Presenter : IPresenter<View>{
        fun requestCampusList(lon:Double,lat:Double)
    }
}
