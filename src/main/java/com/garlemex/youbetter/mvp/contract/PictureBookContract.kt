package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.HomePictureBookBean

interface PictureBookContract {
    interface View:IBaseView{
        /**
         * bean is the parsed reply; its code still has to be checked.
         */
        fun setData(bean:HomePictureBookBean)
        fun showError(errMsg: String, errCode: Int)
    }

    interface Presenter: IPresenter<View>{
        fun getLearnData(current:Int)
    }
}
