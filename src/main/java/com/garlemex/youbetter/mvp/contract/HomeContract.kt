/*
 * Home screen contract: the view gets nullable home data or an error with a code. Its status
 * callback has an empty default. This Presenter does not extend IPresenter.
 */
package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.mvp.model.bean.HappyVillStatusBean
import com.garlemex.youbetter.mvp.model.bean.HomeBean

interface HomeContract {
    interface View : IBaseView{
        fun setHomeData(homeBean: HomeBean?)
        fun showError(msg: String, errorCode: Int)
        fun onGetHappyVillStatus(data: HappyVillStatusBean) {}
    }

    interface Presenter{
        fun requestHomeData()
        fun getStsToken()
    }
}
