/*
 * Runs the WeChat binding step that LoginPhoneActivity opens when phone login returns
 * ErrorStatus.BIND_WECHAT. wxLogin checks that the WeChat app is installed and the network is up,
 * registers the app id and sends a SendAuth request. The loading dialog is driven only through
 * mHandler's delayed messages, and onDestroy clears any still pending. Cancel, toolbar back and
 * system back all go through enterHome, which closes the screen.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Handler
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.garlemex.youbetter.App
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.CacheActivity
import com.garlemex.youbetter.utils.ToastUtils
import kotlinx.android.synthetic.main.login_bind_wechat_activity.*

class LoginBindWechatActivity : BaseActivity() {
    private var isChecked: Boolean = false
    // Filled in initData from the PHONE_TYPE_BIND_WX extra, and false when the extra is missing.
    private var isLoginFlag: Boolean = false
    // Becomes true on the first onResume, so the delayed hide is scheduled only once per screen
    // instance.
    private var sendFlag: Boolean = false

    // Values of Message.what that mHandler dispatches on; any other value is ignored.
    private val LOADING_HIDE = 2
    private val LOADING_SHOW = 1

    override fun start() {


    }

    companion object {

        /**
         * Repeated taps inside BaseTools.isFastClick's window return without starting a second
         * screen; source and isLoginFlag travel as extras.
         */
        @JvmStatic
        fun launchActivity(activity: Context, source: String?,isLoginFlag: Boolean) {
            if (BaseTools.isFastClick()) return
            val intent = Intent(activity, LoginBindWechatActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            intent.putExtra(Constants.PHONE_TYPE_BIND_WX, isLoginFlag)
            activity.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.login_bind_wechat_activity
    }

    override fun initView() {
        toolbar_login.setTbTitle("绑定微信号")
        tv_bind_hint.text = "手机号登录成功！"
        tv_cancel.setOnClickListener {
            enterHome()
        }
        toolbar_login.setOnBackClickListener {
            enterHome()
        }
    }

    override fun initData() {
        isLoginFlag = intent.getBooleanExtra(Constants.PHONE_TYPE_BIND_WX,false)
        // Registers this screen with CacheActivity, as LoginPhoneActivity also does.
        CacheActivity.addActivity(this)
    }

    // Created during construction on the main thread, so messages run there and may touch the
    // loading dialog.
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == LOADING_HIDE) {
                dismissLoading()
            } else if (msg.what == LOADING_SHOW) {
                showLoading()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume, such as coming back from WeChat, hides the dialog at once; the first resume
        // also queues a hide 5000 ms later.
        dismissLoading()
        if (!sendFlag) {
            sendFlag = true
            mHandler.sendEmptyMessageDelayed(LOADING_HIDE, 5000)
        }
    }

    fun wxLogin(v: View?) {
        try {
            if (!BaseTools.isApplicationAvailable(this, "com.tencent.mm")) {
                ToastUtils.showWarn(BaseTools.getString(R.string.login_wx_no))
                return
            }
            if (NetworkUtils.isConnected()) {
                // The third argument asks the SDK to check the app signature.
                val api = WXAPIFactory.createWXAPI(App.app, Constants.WECHAT_APP_ID, true)
                api.registerApp(Constants.WECHAT_APP_ID)
                // The dialog appears only after 5000 ms, and only if the screen still exists then.
                mHandler.sendEmptyMessageDelayed(LOADING_SHOW, 5000)
                val req = SendAuth.Req()
                // The snsapi_userinfo scope requests user profile access, not just a login.
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_com_qingclass_pandora"
                api.sendReq(req)
            } else {
                ToastUtils.showWarn(BaseTools.getString(R.string.error_by_net))
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    // System back skips the default handling and closes the screen the same way as cancel.
    override fun onBackPressed() {
        enterHome()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending show and hide messages, so none reaches a destroyed screen.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun enterHome() {
        // Hides the keyboard before finishing so it does not stay over the next screen.
        KeyboardUtils.hideSoftInput(this)
        finish()
    }
}
