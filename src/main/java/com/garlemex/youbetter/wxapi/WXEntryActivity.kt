/*
 * Receives WeChat SDK results for login authorization and sharing, and turns a successful login
 * into a server call followed by navigation. onCreate and onNewIntent pass the incoming intent to
 * IWXAPI, which calls back onResp. A login response's code goes to getAccess_token, which calls
 * loginByWechat or loginBindWechat depending on AccountManager, stores the returned profile and
 * opens MainActivity or LoginBindPhoneActivity. Failures, cancellations and share results post
 * CloseDialogEvent and finish, either at once or after delTime through mHandler. onDestroy
 * disposes the pending request and drops any queued error-finish message.
 */
package com.garlemex.youbetter.wxapi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.mvp.model.bean.RequestLoginWechatBean
import com.garlemex.youbetter.mvp.model.event.CloseDialogEvent
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.mine.LoginActivity
import com.garlemex.youbetter.ui.mine.LoginBindPhoneActivity
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * 微信登录/分享界面
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent dereferences it with !! and so relies on onCreate having
     * run first.
     */
    private var mWxAPI: IWXAPI? = null

    /**
     * Holds the login request started by getAccess_token so onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    /**
     * Queued finishes go through this handler so onDestroy can withdraw them with removeMessages.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                ERROR_FINISH_ACTIVITY -> {//关闭 loading dialog
                    dismissLoginDialog()
                    finish()
                }
                HOME -> {
                    MainActivity.launchActivity(this@WXEntryActivity, "")
                    finish()
                }
            }
        }
    }

    /**
     * Milliseconds the error paths wait before ERROR_FINISH_ACTIVITY dismisses the dialog and
     * finishes.
     */
    private val delTime = 300L

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The third argument turns on the SDK's signature check for this app id.
        mWxAPI = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, true)
        mWxAPI?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent pointing at the result being handled when
        // this instance is reused.
        setIntent(intent)
        mWxAPI!!.handleIntent(intent, this)
    }


    override fun onReq(req: BaseReq) {
        LogUtils.e("onReq")
    }

    override fun onResp(resp: BaseResp) {
        LogUtils.e("onResp")
        // ERR_OK is split by response type; cancel and deny show a toast chosen by type; every
        // other code just closes the dialog and finishes.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                LogUtils.e("ERR_OK")
                when (resp.getType()) {
                    RETURN_MSG_TYPE_LOGIN -> {//登录回调
                        // The authorization code in the SendAuth response is what the server
                        // receives in place of a token.
                        val code = (resp as SendAuth.Resp).code
                        getAccess_token(code)
                    }
                    RETURN_MSG_TYPE_SHARE -> { //分享回调
                        // Sets SHARE_STATE to true in the USER_INFO preferences; nothing here
                        // resets it.
                        SPUtils.getInstance(Constants.USER_INFO).put(Constants.SHARE_STATE, true)
                        dismissLoginDialog()
                        finish()
                    }
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                LogUtils.e("ERR_USER_CANCEL")
                // Type 2 shows "share failed"; any other type, including login, shows "login
                // failed".
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtils.showShort("分享失败")
                    dismissLoginDialog()
                    finish()
                } else {
                    ToastUtils.showShort("登录失败")
                    dismissLoginDialog()
                    finish()
                }
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                LogUtils.e("ERR_AUTH_DENIED")
                LogUtils.e("ERR_USER_CANCEL")
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtils.showShort("分享失败")
                    dismissLoginDialog()
                    finish()
                } else {
                    ToastUtils.showShort("登录失败")
                    dismissLoginDialog()
                    finish()
                }
            }
            else -> {
                dismissLoginDialog()
                finish()
            }
        }

    }

    @SuppressLint("CheckResult")
    private fun getAccess_token(code: String) {
        // Falls back to an empty string when no phone number was saved.
        val phone = SPUtils.getInstance(Constants.USER_INFO).getString(Constants.PHONE_NUMBER, "")
        val requestLoginWechatBean = RequestLoginWechatBean(Constants.WECHAT_APP_ID, code, phone)
        // The same request body goes to either endpoint; only AccountManager's isLoginByWechat
        // state decides which one.
        disposable = if (AccountManager.getInstance().isLoginByWechat()) {
            RetrofitManager.getService().loginByWechat(requestLoginWechatBean)
        } else {
            RetrofitManager.getService().loginBindWechat(requestLoginWechatBean)
        }.compose(RxUtils.ioToMain())
                .subscribe({
                    dismissLoginDialog()
                    // Any code other than SUCCESS_CODE shows the server message and finishes
                    // after delTime.
                    if (it.code == Constants.SUCCESS_CODE) {
                        // Profile is stored and listeners notified before any navigation, and
                        // PHONE_TYPE_BIND_WX is set on every success.
                        AccountManager.getInstance().setUserProfile(it.data)
                        AccountManager.getInstance().notifyUserInfoChanged()
                        SPUtils.getInstance(Constants.USER_INFO).put(Constants.PHONE_TYPE_BIND_WX, true)
                        // With isLoginByWechat false, a toast precedes MainActivity. Otherwise the
                        // phone decides: if it.data is null, it.data?.getPhone() is null and
                        // TextUtils.isEmpty(null) is true, so LoginBindPhoneActivity opens, as it
                        // does for "".
                        if (!AccountManager.getInstance().isLoginByWechat()) {
                            ToastUtils.showSuccess("绑定微信成功！")
                            MainActivity.launchActivity(this@WXEntryActivity, "")
                            finish()
                        } else {
                            if (!TextUtils.isEmpty(it.data?.getPhone())) {
                                MainActivity.launchActivity(this@WXEntryActivity, "")
                                finish()
                            } else {
                                startActivity(Intent(this@WXEntryActivity, LoginBindPhoneActivity::class.java))
                                finish()
                            }
                        }
                    } else {
                        // The handler dismisses the dialog again and finishes after delTime, so
                        // the warning toast is shown first.
                        mHandler.sendEmptyMessageDelayed(ERROR_FINISH_ACTIVITY, delTime)
                        ToastUtils.showWarn(it.msg)
                    }
                }, {
                    dismissLoginDialog()
                    LogUtils.e("微信登录信息失败：" + ExceptionHandle.handleException(it) + ExceptionHandle.errorCode)
                    // Sends the caught error to Bugly in addition to the log and the toast.
                    CrashReport.postCatchedException(it)
                    ToastUtils.showWarn(ExceptionHandle.handleException(it) + ExceptionHandle.errorCode)
                    mHandler.sendEmptyMessageDelayed(ERROR_FINISH_ACTIVITY, delTime)
                })
    }

    /**
     * Broadcasts on the default EventBus with LoginActivity as the target class; this activity
     * never holds the dialog itself.
     */
    private fun dismissLoginDialog() {
        //关闭 login dialog
        EventBus.getDefault().post(CloseDialogEvent(LoginActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the callbacks from starting activities or finishing after this activity
        // is destroyed.
        if (disposable != null) {
            disposable!!.dispose()
        }
        // Only ERROR_FINISH_ACTIVITY is removed here.
        mHandler.removeMessages(ERROR_FINISH_ACTIVITY)
    }


    /**
     * RETURN_MSG_TYPE_* are matched against resp.getType() and ERROR_FINISH_ACTIVITY and HOME
     * against msg.what, so HOME and RETURN_MSG_TYPE_LOGIN can both be 1.
     */
    companion object {
        /** 分享**/
        private const val RETURN_MSG_TYPE_SHARE = 2

        /** 登录**/
        private const val RETURN_MSG_TYPE_LOGIN = 1

        /** 错误**/
        private const val ERROR_FINISH_ACTIVITY = 0

        private const val HOME = 1
    }
}
