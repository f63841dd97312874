/*
 * Shows the splash screen, fetches temporary storage credentials in the background and then routes
 * the user onward. onCreate sets up the window and layout; initView then starts the credential
 * request through start, while initData either shows the user agreement dialog or waits two
 * seconds. Both paths end in enterApp, which picks MainActivity or GuideActivity by the
 * FIRST_LOGIN flag and finishes the splash. The credential request is not awaited, so the app can
 * move on before it completes. Both subscriptions are kept in fields so onDestroy can dispose
 * them.
 */
package com.garlemex.youbetter.ui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.barlibrary.ImmersionBar
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.ui.home.GuideActivity
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.dialog.DialogClickMiddleImp
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import notchtools.geek.com.notchtools.NotchTools
import notchtools.geek.com.notchtools.core.NotchProperty
import notchtools.geek.com.notchtools.core.OnNotchCallBack

class SplashActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this comes ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去掉标题栏
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        setContentView(R.layout.activity_splash)
        initView()
        initData()
    }


    private fun initView() {
        // Lays the activity out full screen; ImmersionBar's notch check is called only when the
        // result reports no notch.
        NotchTools.getFullScreenTools().fullScreenUseStatus(this,
            object : OnNotchCallBack {
                override fun onNotchPropertyCallback(notchProperty: NotchProperty) {
                    if (!notchProperty.isNotch) {
                        ImmersionBar.hasNotchScreen(this@SplashActivity)
                    }
                }
            })
        // The credential request starts as soon as the window is set up and runs alongside
        // initData.
        start()
    }

    /**
     * Subscription from start; dis holds the two-second timer and stays null when the agreement
     * dialog path runs.
     */
    var disposable: Disposable? = null
    var dis: Disposable? = null

    /**
     * 获取OSS凭证
     */
    fun start() {

        // A response whose code is not SUCCESS_CODE, or whose data is null, is dropped without
        // logging; only errors reach the log, through ExceptionHandle.
        disposable = RetrofitManager.service.getStsToken()
            .compose(RxUtils.ioToMain())
            .subscribe({ bean ->
                if (bean.code == Constants.SUCCESS_CODE) {

                    val stsTokenBean = bean.data

                    if (null != stsTokenBean) {

                        val accessKeyId = stsTokenBean.accessKeyId
                        val accessKeySecret = stsTokenBean.accessKeySecret
                        val stsToken = stsTokenBean.stsToken
                        val bucket = stsTokenBean.bucket
                        // The server's endpoints are prefixed with Constants.HTTP_TYPE before they
                        // are used or saved.
                        val endPoint = Constants.HTTP_TYPE+stsTokenBean.endpoint
                        val cdnEndPoint = Constants.HTTP_TYPE+stsTokenBean.cdnEndpoint

                        // The client receives the key id, secret, token and endpoint; bucket and
                        // the CDN endpoint are only saved below.
                        OssService.getInstance().initOss(accessKeyId, accessKeySecret, stsToken, endPoint)


                        // Each value is written under its own Constants key; endPoint and
                        // cdnEndPoint are stored with their prefix.
                        SPUtils.getInstance().put(Constants.OSS_STS_TOKEN, stsToken)
                        SPUtils.getInstance().put(Constants.OSS_KEY_ID, accessKeyId)
                        SPUtils.getInstance().put(Constants.OSS_KEY_SECRED, accessKeySecret)
                        SPUtils.getInstance().put(Constants.OSS_BUCKET, bucket)
                        SPUtils.getInstance().put(Constants.OSS_ENDPOINT, endPoint)
                        SPUtils.getInstance().put(Constants.HOST_OSS, cdnEndPoint)
                    }
                }
            },
                { e ->
                    LogUtils.e(ExceptionHandle.handleException(e))
                })
    }


    private fun initData() {
        // Defaults to true, so a fresh install sees the agreement dialog.
        val firstEnterAgreement = SPUtils.getInstance().getBoolean(Constants.FIRST_ENTER_AGREEMENT, true)
        if (firstEnterAgreement) {
            // The flag is cleared only when the user accepts, so the agreement dialog shows on
            // every launch until then.
            CustomServiceDialog.showUserAgreementDialog(this, object : DialogClickMiddleImp {
                override fun clickMiddle() {
                    SPUtils.getInstance().put(Constants.FIRST_ENTER_AGREEMENT, false)
                    enterApp()
                }
            })
        } else {
            // The timer runs off the main thread and delivers on it, so enterApp starts the next
            // screen from the UI thread.
            dis = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe({
                    enterApp()
                }, { })
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Both subscriptions are handed to RxUtils.dispose; dis is still null if the agreement
        // path ran.
        RxUtils.dispose(disposable)
        RxUtils.dispose(dis)
    }

    //登录分流
    private fun enterApp() {
        // An unset FIRST_LOGIN counts as true and opens GuideActivity; only a stored false opens
        // MainActivity on tab 0.
        val firstLogin = SPUtils.getInstance().getBoolean(Constants.FIRST_LOGIN, true)
        if (!firstLogin)
            MainActivity.launchActivity(this, "")
        else
            GuideActivity.launchActivity(this, "")
        // Finishing removes the splash, so Back from the next screen does not return here.
        finish()
    }


}
