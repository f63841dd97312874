/*
 * Phone login contract: the presenter requests a code with senCodePhone, logs in with getData or
 * binds a phone with bindPhone. Each result comes back through its own view callback,
 * setCodeSuccess, setLoginData or setBindPhoneData. Any failure goes to showError with a message
 * and code.
 */
package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView
import com.garlemex.youbetter.base.IPresenter
import com.garlemex.youbetter.mvp.model.bean.CommonBean
import com.garlemex.youbetter.mvp.model.bean.LoginBindPhoneBean
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginCodeBean

interface LoginPhoneContract {
    interface View:IBaseView {
        fun setLoginData(bean: MineUserInfoBean)
        fun setCodeSuccess(bean: CommonBean)
        fun setBindPhoneData(bean:LoginBindPhoneBean)
        fun showError(errMsg: String, errCode: Int)
    }

    interface Presenter: IPresenter<View>{
        /**
         * Logs in with the phone number and the SMS code sent to it.
         */
        fun getData(phone:String, code:String)
        /**
         * Takes a request bean rather than a bare phone string.
         */
        fun senCodePhone( requestLoginCodeBean: RequestLoginCodeBean)
        //绑定手机号
        fun bindPhone(phone:String, code:String)
    }
}
