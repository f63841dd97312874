package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.HomePictureBookBean

interface PictureBookContract {
    interface View:IBaseView{
        /**
         * bean may be null, so setData must handle a missing result.
         */
        fun setData(bean:HomePictureBookBean?)
        fun showError(errMsg: String, errCode: Int)
    }

    interface Presenter: IPresenter<View>{
        fun getLearnData(current:Int)
    }
}
