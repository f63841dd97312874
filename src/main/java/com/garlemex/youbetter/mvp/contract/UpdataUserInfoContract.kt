/*
 * Profile update contract: the presenter sends a RequestUpdateUserBean. The view gets the returned
 * MineUserInfoBean through processData, or a message and code through showError.
 */
package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateUserBean

interface UpdataUserInfoContract {
    interface View:IBaseView{
        fun processData(bean: MineUserInfoBean)
        fun showError(errMsg: String, errCode: Int)
    }

    interface Presenter:IPresenter<View>{
        fun updataUserInfo(bean: RequestUpdateUserBean)
    }
}
