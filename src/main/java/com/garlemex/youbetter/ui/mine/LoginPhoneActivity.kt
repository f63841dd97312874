/*
 * Logs a user in with a phone number and an SMS code. requestCode validates the number and asks
 * the presenter for a code; a successful reply in setCodeSuccess disables the button and starts a
 * 60-second countdown. onNext checks number, code and agreement, then calls presenter.getData, and
 * setLoginData routes the reply: success stores the profile and goes home, BIND_WECHAT saves the
 * phone and opens LoginBindWechatActivity, anything else shows a toast. The presenter is attached
 * in initView and detached in onDestroy, where the timer is also cancelled.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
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
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.AnimUtil
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.CacheActivity
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.webview.WebViewActivity
import kotlinx.android.synthetic.main.login_phone_activity.*

/**
 * Describe:验证码登录
 */

class LoginPhoneActivity : BaseActivity(), LoginPhoneContract.View {


    companion object {

        /**
         * Drops repeated taps via BaseTools.isFastClick and passes the source as an extra.
         */
        @JvmStatic
        fun launchActivity(activity: Context, source: String?) {
            if (BaseTools.isFastClick()) return
            val intent = Intent(activity, LoginPhoneActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }

    override fun start() {
    }

    // Starts true, so the agreement counts as accepted until switchClick flips it.
    private var isChecked: Boolean = true

    // Hold the last trimmed input; phone is read again in setLoginData to save it for the WeChat
    // binding step.
    private var phone = ""
    private var code = ""


    private val presenter: LoginPhonePresenter by lazy { LoginPhonePresenter() }

    // Counts down 60 000 ms with a 999 ms interval; the label shows whole seconds by integer
    // division, e.g. 59 001 ms left gives "59s".
    private val timer: CountDownTimer by lazy {
        object : CountDownTimer((1 * 60 * 1000).toLong(), 999) {
            override fun onTick(millisUntilFinished: Long) {
                // A null-safe lookup, so a tick with the view missing just skips the update.
                findViewById<TextView>(R.id.tv_get_code)?.text =
                        String.format("%ds后重新获取", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // Re-enables the button that setCodeSuccess disabled, allowing a new request.
                tv_get_code.isEnabled = true
                tv_get_code.text = "重新获取"
            }
        }
    }


    override fun layoutId(): Int {
        return R.layout.login_phone_activity
    }


    private var sendFlag = false
    override fun initView() {
        presenter.attachView(this)
        tool_bar.setTbTitle("手机号登录")
        tool_bar.setOnBackClickListener {
            enterHome()
        }
        BaseTools.setGroupLayoutParams(iv_login_bottom, 0, 0.19f)
        AnimUtil.setOnTouchScaleAnimation(tv_bind)
    }

    override fun initData() {
        CacheActivity.addActivity(this)
    }


    fun requestCode(v: View) {
        phone = et_phone_number.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarn("请输入手机号")
            return
        }
        // Only the leading 1 and a length of 11 are checked, so "12345" fails on length while
        // letters after the 1 would pass.
        if (!phone.startsWith("1") || phone.length != 11) {
            ToastUtils.showWarn("请输入正确的手机号")
            return
        }
        presenter.senCodePhone(RequestLoginCodeBean(phone, "4"))
    }

    fun onNext(v: View) {

        phone = et_phone_number.text.toString().trim()
        code = et_input_code.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarn("请输入手机号")
            return
        }
        if (!phone.startsWith("1") || phone.length != 11) {
            ToastUtils.showWarn("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showWarn("请输入验证码")
            return
        }
        // The code must be exactly 6 characters, e.g. "12345" is rejected.
        if (6 != code.length) {
            ToastUtils.showWarn("请输入正确的验证码")
            return
        }
        if (!isChecked) {
            ToastUtils.showWarn("请阅读并同意用户服务协议")
            return
        }
        // Marks this login as not made through WeChat before the request goes out.
        AccountManager.getInstance().setLoginByWechatState(false)
        presenter.getData(phone,code)
    }

    override fun onBackPressed() {
        enterHome()
    }

    // Unlike the binding screen, this always starts MainActivity before finishing, so back also
    // lands on home.
    private fun enterHome() {
        KeyboardUtils.hideSoftInput(this)
        MainActivity.launchActivity(this, "")
        finish()
    }

    fun wxLogin(v: View?) {
        // Opens LoginActivity with false as its flag; this screen stays open.
        LoginActivity.launchActivity(this, "",false)
    }

    fun agreeClick(v: View?) {
        WebViewActivity.loadUrl(this, getString(R.string.login_user_agreement), BaseUrl.USER_AGREEMENT)
    }

    fun agreePrivacyClick(v: View?) {
        WebViewActivity.loadUrl(this, getString(R.string.login_user_agreement_privacy), BaseUrl.USER_AGREEMENT_PRIVACY)
    }

    fun switchClick(v: View?) {
        // Shows the icon for the new state, then flips the flag to match.
        if (isChecked) {
            iv_agree.setImageResource(R.mipmap.login_icon_unagree)
        } else {
            iv_agree.setImageResource(R.mipmap.login_icon_agree)
        }
        isChecked = !isChecked

    }

    override fun setLoginData(bean: MineUserInfoBean) {
        if (bean.code == Constants.SUCCESS_CODE) {
            AccountManager.getInstance().setUserProfile(bean.data)
            dismissLoading()
            enterHome()
        } else if (bean.code == ErrorStatus.BIND_WECHAT) {
            // This branch leaves the loading dialog alone and keeps this screen open under the
            // binding screen.
            AccountManager.getInstance().setPhone(phone)
            LoginBindWechatActivity.launchActivity(this,"",true)
        } else {
            ToastUtils.showWarn(bean.msg)
        }
    }

    override fun setBindPhoneData(bean: LoginBindPhoneBean) {

    }

    override fun setCodeSuccess(bean: CommonBean) {
        dismissLoading()
        if (bean.code == Constants.SUCCESS_CODE) {
            // The button stays disabled until the timer's onFinish re-enables it.
            tv_get_code.isEnabled = false
            timer.start()
            ToastUtils.showSuccess("验证码已发送")
        } else {

            ToastUtils.showWarn(bean.msg)
        }
    }

    override fun showError(errMsg: String, errCode: Int) {
        // Hides the loading dialog and toasts the presenter's error message.
        dismissLoading()
        ToastUtils.showWarn(errMsg)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter results reaching a destroyed view, and cancelling stops timer
        // callbacks on removed views.
        presenter.detachView()
        timer.cancel()
    }

}
