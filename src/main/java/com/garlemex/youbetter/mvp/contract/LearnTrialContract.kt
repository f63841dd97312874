/*
 * Trial learning contract: getLearnData takes a url and returns a LearnChildBean through setData.
 * getCourseDetail takes a course id and answers through processCourseDetail, and failures go to
 * showError.
 */
package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean

interface LearnTrialContract {

    interface View:IBaseView{
        fun setData(bean:LearnChildBean)
        fun processCourseDetail(bean: LearnCourseDetailBean)
        fun showError(errMsg: String, errCode: Int)
    }

    interface Presenter: IPresenter<View> {
        fun  getLearnData(url:String)
        fun getCourseDetail(courseId:String)
    }
}
