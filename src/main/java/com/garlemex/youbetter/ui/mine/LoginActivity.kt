/*
 * Shows the login entry screen: a phone-login button, a WeChat authorization button gated by an
 * agreement toggle, and agreement links opened in a web view. The WeChat path sets sendFlag and
 * posts a delayed show-loading message to mHandler. When the user comes back, onResume sees the
 * flag and posts a hide message one second later, and a CloseDialogEvent aimed at this class
 * dismisses the loading at once. EventBus registration in initData is paired with unregistration
 * in onDestroy, which also drops pending handler messages and disposes the OssService refresh
 * started in start().
 */
package com.garlemex.youbetter.ui.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Handler
import android.os.Message
import android.view.View

import com.blankj.utilcode.util.NetworkUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.garlemex.youbetter.App
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.model.event.CloseDialogEvent
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.CacheActivity
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.webview.WebViewActivity

import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.login_activity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity() {
    /**
     * Together with clickTime, counts consecutive quick taps on the logo for the base URL dialog.
     */
    var clickCount: Int = 0
    var clickTime: Long = 0

    private var disposable: Disposable? = null

    /**
     * Set only when a WeChat auth request has been sent, so only a return from that flow hides the
     * loading in onResume.
     */
    private var sendFlag = false
    /**
     * Mirrors the agreement toggle and starts as agreed; wxLogin refuses to proceed while it is
     * false.
     */
    private var isChecked = true

    private val LOADING_HIDE = 2//隐藏loading
    private val LOADING_SHOW = 1//显示loading
    /**
     * The Handler is created with the activity on the main thread, so both loading messages run on
     * the UI thread.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == LOADING_HIDE) {
                dismissLoading()
            } else if (msg.what == LOADING_SHOW) {
                showLoading()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.login_activity
    }

    override fun initView() {
        toolbar_login.setTbTitle("登陆注册")

        login_phone.setOnClickListener {
            LoginPhoneActivity.launchActivity(this@LoginActivity, "")
        }
        // Several rapid taps on the logo open the base URL switch dialog
        iv_logo.setOnClickListener {
            // A tap within 500 ms of the previous one extends the run, otherwise the run restarts
            // at 0, so the dialog opens on the fifth quick tap: counts go 0, 1, 2, 3, 4 and
            // reaching 4 triggers it and resets.
            if (System.currentTimeMillis() - clickTime < 500) {
                clickCount++
            } else {
                clickCount = 0
            }
            clickTime = System.currentTimeMillis()
            if (clickCount == 4) {
                clickCount = 0
                CustomServiceDialog.showChangeBaseUrlDialog(this)
            }
        }

        // Gives the bottom image the full window width and a height of width / 2.26, e.g. 1080 px
        // wide gives 477 px tall.
        BaseTools.setViewWidthAndHeight(iv_login_bottom, App.windowWidth, (App.windowWidth / 2.26f).toInt())

        //清除本地sp中数据
        sp.clear()

    }

    override fun initData() {
        EventBus.getDefault().register(this)
        CacheActivity.addActivity(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseDialogEvent) {
        // Events addressed to other screens are ignored.
        if (event.clazz == LoginActivity::class.java) {
            dismissLoading()
        }
    }

    override fun start() {
        // The Disposable is kept so onDestroy can cancel the refresh.
        disposable = OssService.getInstance().refresh()


    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first sends the hide message once per request rather than on every
        // later resume.
        if (sendFlag) {
            sendFlag = false
            mHandler.sendEmptyMessageDelayed(LOADING_HIDE, 1000)
        }
    }



    fun wxLogin(v: View) {
        try {
            if (!isChecked ) {
                ToastUtils.showWarn(BaseTools.getString(R.string.login_agree_notice))
                return
            }

            // Stops before any SDK call when the package com.tencent.mm is not installed.
            if (!BaseTools.isApplicationAvailable(this, "com.tencent.mm")) {
                ToastUtils.showWarn(BaseTools.getString(R.string.login_wx_no))
                return
            }
            if (NetworkUtils.isConnected()) {
                AccountManager.getInstance().setLoginByWechatState(true)
                val mWxApi = WXAPIFactory.createWXAPI(App.app, Constants.WECHAT_APP_ID, true)
                mWxApi.registerApp(Constants.WECHAT_APP_ID)
                sendFlag = true
                // The show message is posted before sendReq but delayed 100 ms, so the loading
                // appears shortly after the request goes out.
                mHandler.sendEmptyMessageDelayed(LOADING_SHOW, 100)
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_com_qingclass_pandora"
                mWxApi.sendReq(req)
            } else {
                ToastUtils.showWarn(BaseTools.getString(R.string.error_by_net))
            }

        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    fun agreeClick(v: View) {
        WebViewActivity.loadUrl(this, getString(R.string.login_user_agreement), BaseUrl.USER_AGREEMENT)
    }

    fun agreePrivacyClick(v: View) {
        WebViewActivity.loadUrl(this, getString(R.string.login_user_agreement_privacy), BaseUrl.USER_AGREEMENT_PRIVACY)

    }

    fun switchClick(v: View) {
        // The icon shows the state after the flip: if currently agreed it switches to the unagree
        // icon, then the flag is inverted.
        if (isChecked) {
            iv_agree.setImageResource(R.mipmap.login_icon_unagree)
        } else {
            iv_agree.setImageResource(R.mipmap.login_icon_agree)
        }
        isChecked = !isChecked
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // A null token removes every pending message, so a delayed show or hide cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        if (disposable != null)
            disposable!!.dispose()
    }

    companion object {

        @JvmStatic
        fun launchActivity(activity: Context, source: String, cleanTask: Boolean) {
            // Repeated launches in quick succession are dropped.
            if (BaseTools.isFastClick()) return
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            if(cleanTask){
                // CLEAR_TASK with NEW_TASK finishes the activities of the existing task so login
                // becomes the only screen; NEW_TASK also lets a non-Activity Context start it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }else{
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
        }
    }
}
