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
     * The list request takes a url and the detail request a course id, and the list and the
     * detail come back through separate callbacks.
     */
    interface Presenter: IPresenter<View> {
        fun  getLearnData(url:String)
        fun getCourseDetail(courseId:String)
    }
}
