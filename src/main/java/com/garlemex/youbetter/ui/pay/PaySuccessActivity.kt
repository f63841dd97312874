/*
 * Shows a purchase or free-claim confirmation and then loads a teacher's contact card with its QR
 * code, avatar, name and WeChat id. The free flag and a source string come from the launch intent
 * in initData. The flag picks the title text and is also sent as 1 or 0 to getQrcode in start. The
 * toolbar back button, the view-course button and the system back key all go through enterHome,
 * which opens MainActivity, and the request is disposed in onDestroy.
 */
package com.garlemex.youbetter.ui.pay

import android.app.Activity
import android.content.Intent

import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.scheduler.RxUtils

import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.pay_success_activity.*

/**
 * 支付成功
 */
class PaySuccessActivity : BaseActivity() {
    private var source = ""
    private var subscribe: Disposable? = null
    private var payFreeFlag: Boolean = false

    override fun layoutId(): Int {
        return R.layout.pay_success_activity
    }

    override fun initData() {
        payFreeFlag = intent.getBooleanExtra(Constants.PAY_FREE_FLAG, false)
        // The !! throws if the intent lacks Constants.SOURCE, so every launch must supply it, as
        // launchActivity does.
        source = intent.getStringExtra(Constants.SOURCE)!!

    }

    override fun initView() {
        val tittle = if (payFreeFlag) "领取成功" else "购买成功"
        toolbar.setTbTitle(tittle)
        tv_buy_des.text = "恭喜您！$tittle"
        tv_look_course.setOnClickListener {
            enterHome()
        }
        toolbar.setOnBackClickListener { enterHome() }
    }


    override fun start() {
        val freeFlag = if (payFreeFlag) 1 else 0
        subscribe = RetrofitManager.getService().getQrcode(1, freeFlag).compose(RxUtils.ioToMain())
                .subscribe({
                    // A non-success code leaves the card views untouched and shows nothing.
                    if (it.code == Constants.SUCCESS_CODE) {
                        it.data?.apply {
                            // A value beginning with "http" is loaded as a full URL; anything else
                            // is treated as an OSS object key and resolved with
                            // OssService.getOssPath.
                            GlideUtils.loadImageView(this@PaySuccessActivity, if (qrCode.startsWith("http")) qrCode else OssService.getOssPath(qrCode), iv_qrcode)
                            GlideUtils.loadImageView(this@PaySuccessActivity, if (avatar.startsWith("http")) avatar else OssService.getOssPath(avatar), iv_teacher)
                            tv_teacher_name.text = nickname
                            tv_wechat_id.text = wechatNumber
                            // The same name and id also fill a second pair of views in the layout.
                            tv_teacher_name1.text = nickname
                            tv_wechat_id1.text = wechatNumber
                            tv_copy.setOnClickListener {
                                BaseTools.copy(wechatNumber)
                            }
                            if (payFreeFlag) {
                                // Free claims show the stored trial class name, falling back to an
                                // empty string; paid ones show the source passed at launch.
                                tv_title_des.text = sp.getString(Constants.TRIAL_CLASS_NAME, "")
                            } else {
                                tv_title_des.text = source.toString()
                            }
                        }
                    }
                }, {
                    ToastUtils.showWarn(ExceptionHandle.handleException(it))
                })
    }


    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(subscribe)
    }


    override fun onBackPressed() {
        enterHome()
        // super still runs, so this screen finishes after MainActivity is started.
        super.onBackPressed()
    }

    private fun enterHome() {
        MainActivity.launchActivity(this, "")
    }


    companion object {
        fun launchActivity(activity: Activity, source: String, freeFlag: Boolean) {
            val intent = Intent(activity, PaySuccessActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            intent.putExtra(Constants.PAY_FREE_FLAG, freeFlag)
            activity.startActivity(intent)
        }
    }
}
