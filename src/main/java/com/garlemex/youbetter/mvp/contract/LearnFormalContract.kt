package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.mvp.model.bean.LearnFormalBean

interface LearnFormalContract {

    interface View:IBaseView{
        fun setData(bean:LearnFormalBean)
        fun processCourseDetail(bean: LearnCourseDetailBean)
        fun showError(errMsg: String, errCode: Int)
    }

    /**
     * Both requests take a type string, and the list and the detail come back through separate
     * callbacks.
     */
    interface Presenter: IPresenter<View> {
        fun  getLearnData(type:String)
        fun getCourseDetail(type:String)
    }
}
