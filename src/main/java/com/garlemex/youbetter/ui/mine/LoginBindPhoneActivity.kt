/*
 * Binds a phone number to the account after login: the user requests an SMS code, then submits
 * phone and code through LoginPhonePresenter, which answers through the LoginPhoneContract.View
 * callbacks. The presenter is attached in initView and detached in onDestroy. onDestroy also
 * cancels the 60-second resend countdown that a successful code request starts. A successful bind
 * stores the phone in AccountManager and opens MainActivity. Leaving by the toolbar or back key
 * instead clears AccountManager before finishing.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.contract.LoginPhoneContract
import com.garlemex.youbetter.mvp.model.bean.CommonBean
import com.garlemex.youbetter.mvp.model.bean.LoginBindPhoneBean
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginCodeBean
import com.garlemex.youbetter.mvp.presenter.LoginPhonePresenter
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.CacheActivity
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager

import java.io.Serializable

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.login_bind_phone_activity.*

class LoginBindPhoneActivity : BaseActivity(), LoginPhoneContract.View {
    private var sendFlag = false
    private var isChecked = true
    private var phone = ""
    private var code = ""

    private val presenter: LoginPhonePresenter by lazy { LoginPhonePresenter() }
    private val timer: CountDownTimer by lazy {
        // Counts down 60 seconds with ticks just under a second; each tick shows the whole seconds
        // left, e.g. 59400 ms displays 59.
        object : CountDownTimer(60000, 999) {
            override fun onTick(millisUntilFinished: Long) {
                // The safe call skips the update when the view reference is null.
                tv_get_code?.let { it.text = String.format("%ds后重新获取", millisUntilFinished / 1000) }
            }

            /**
             * Re-enables the button that setCodeSuccess disabled.
             */
            override fun onFinish() {
                tv_get_code.isEnabled = true
                tv_get_code.text = "重新获取"
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.login_bind_phone_activity
    }

    override fun initView() {
        presenter.attachView(this)
        tool_bar.setTbTitle("绑定手机号")
        tool_bar.setOnBackClickListener(View.OnClickListener { backPress() })
        BaseTools.setGroupLayoutParams(iv_login_bottom, 0, 0.19f)
    }

    override fun initData() {
        CacheActivity.addActivity(this)
    }

    companion object {

        @JvmStatic
        fun launchActivity(activity: Context, source: MineUserInfoBean.DataBean?) {
            val intent = Intent(activity, LoginBindPhoneActivity::class.java)
            intent.putExtra(Constants.SOURCE, source as Serializable?)
            activity.startActivity(intent)
        }
    }

    override fun setLoginData(bean: MineUserInfoBean) {

    }

    override fun start() {}

    fun requestCode(v: View) {
        phone = et_phone_number.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarn("请输入手机号")
            return
        }
        // A number is accepted only if it starts with 1 and has exactly 11 characters, e.g.
        // 13800000000; anything else gets the warning.
        if (phone.startsWith("1") && phone.length == 11) {
            presenter.senCodePhone(RequestLoginCodeBean(phone, "4"))
        } else {
            ToastUtils.showWarn("请输入正确的手机号")
        }
    }

    // Both fields are re-read, so the number bound is whatever is typed now, and the code must be
    // exactly 6 characters.
    fun onNext(v: View) {
        phone = et_phone_number.text.toString().trim()
        code = et_input_code.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarn("请输入手机号")
            return
        }
        if (phone.startsWith("1") && phone.length == 11) {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showWarn("请输入验证码")
                return
            } else if (6 != code.length) {
                ToastUtils.showWarn("请输入正确的验证码")
                return
            }
            // The outcome arrives in setBindPhoneData.
            presenter.bindPhone(phone, code)
        } else {
            ToastUtils.showWarn("请输入正确的手机号")
        }
    }

    // super is not called; backPress finishes the activity after clearing the account, so hardware
    // back and toolbar back behave the same.
    override fun onBackPressed() {
        dismissLoading()
        backPress()
    }

    private fun enterHome() {
        KeyboardUtils.hideSoftInput(this)
        MainActivity.launchActivity(this, "")
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish()
    }

    private fun backPress() {
        AccountManager.getInstance().clear()
        finish()
    }

    override fun setCodeSuccess(bean: CommonBean) {
        dismissLoading()
        // Only the success code disables the button and starts the countdown; any other code shows
        // the server message and leaves the button enabled.
        if (bean.code==Constants.SUCCESS_CODE) {
            tv_get_code.isEnabled = false
            ToastUtils.showShort("验证码已发送")
            timer.start()
        } else {
            ToastUtils.showWarn(bean.msg)
        }
    }

    override fun setBindPhoneData(bean: LoginBindPhoneBean) {
        // On success the phone saved is the value read in the last onNext call.
        if (Constants.SUCCESS_CODE!=bean.code) {
            ToastUtils.showWarn(bean.msg)
        } else {
            AccountManager.getInstance().phone = phone
            enterHome()
        }
    }

    override fun showError(errMsg: String, errCode: Int) {
        dismissLoading()
        ToastUtils.showWarn(errMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Cancelling stops further ticks or onFinish from touching views after destruction.
        timer.cancel()
    }
}
