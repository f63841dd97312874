/*
 * Withdraw screen contract: loadData takes no arguments. The view gets the result through
 * processData, or a message and code through showError.
 */
package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.MineWithdrawBean

interface MineWithdrawContract {
    interface View:IBaseView{
        fun processData(bean: MineWithdrawBean)
        fun showError(errMsg: String, errCode: Int)
    }
    interface Presenter: IPresenter<View> {
        fun loadData()
    }
}
