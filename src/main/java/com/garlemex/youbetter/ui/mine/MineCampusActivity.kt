/*
 * Shows the user's campus earnings summary and lets them withdraw from the balance. start() fires
 * one summary request, and only a success response with non-null data reveals the earnings panel,
 * fills the total, today, month and balance views, and wires the withdraw button. Confirming the
 * withdraw dialog sends a second request, and on success the summary is fetched again so every
 * figure and the button's captured balance are refreshed. Both requests store their subscription
 * in dis, which onDestroy disposes.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.dialog.DialogClickWithdrawMiddleImp
import com.garlemex.youbetter.utils.scheduler.RxUtils
import com.garlemex.youbetter.view.MineVerticalView
import io.reactivex.disposables.Disposable

class MineCampusActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.mine_campus_activity
    }

    /**
     * Each time start() runs, a fresh summary request is sent.
     */
    override fun start() {
        getSummaryData()
    }

    /**
     * Holds whichever request was started last, because both the summary and withdraw calls assign
     * it; only that one is passed to RxUtils.dispose in onDestroy.
     */
    private var dis: Disposable? = null

    fun getSummaryData() {
        // Any response whose code is not SUCCESS_CODE, or whose data is null, leaves the screen
        // unchanged, and network errors are only logged.
        dis = RetrofitManager.getService().getSummaryCampusData(1,5).compose(RxUtils.ioToMain())
            .subscribe({ bean ->
                if (bean.code == Constants.SUCCESS_CODE) {
                    // The panel stays hidden until this branch runs, so an empty or failed load
                    // shows no earnings at all.
                    val data = bean.data
                    if (data != null) {

                        (findViewById(R.id.ll_vip_earnings) as RelativeLayout).visibility = View.VISIBLE

                        (findViewById(R.id.item_summary_total) as MineVerticalView).setDesText(data.totalAmount.toString())
                        (findViewById(R.id.item_summary_today) as MineVerticalView).setDesText(data.todayAmount.toString())
                        (findViewById(R.id.item_summary_month) as MineVerticalView).setDesText(data.monthAmount.toString())

                        (findViewById(R.id.tv_balance) as TextView).text=data.balance.toString()

                        (findViewById(R.id.tv_withdraw) as TextView).setOnClickListener {
                            // The listener captures data from this response, so the dialog gets
                            // the balance from the latest successful load; each reload replaces
                            // the listener with one holding the new values.
                            CustomServiceDialog.showWithdrawDialog(this@MineCampusActivity, data.balance, object : DialogClickWithdrawMiddleImp{
                                override fun clickMiddle(withdrawAmount: String?) {
                                    showLoading()
                                   // A null withdrawAmount throws NullPointerException and a
                                   // non-numeric one throws NumberFormatException here, before any
                                   // request is made.
                                   dis = RetrofitManager.getService().getwithdrawCampus(withdrawAmount?.toDouble()!!).compose(RxUtils.ioToMain())
                                        .subscribe({ bean ->
                                            dismissLoading()
                                            LogUtils.e(bean.msg)
                                            if (bean.code == Constants.SUCCESS_CODE){
                                                ToastUtils.showSuccess(bean.msg)
                                                // Reloading after a successful withdrawal refreshes
                                                // the balance, the totals and the listener's
                                                // captured data.
                                                getSummaryData()
                                            }else{
                                                ToastUtils.showWarn(bean.msg)
                                            }
                                        }, { e ->
                                            dismissLoading()
                                            // The same handled message is logged and then shown to
                                            // the user as a warning.
                                            LogUtils.e(ExceptionHandle.handleException(e))
                                            ToastUtils.showWarn(ExceptionHandle.handleException(e))
                                        })
                                }

                            })


                        }

                    }
                }
            }, { e ->
                LogUtils.e(ExceptionHandle.handleException(e))
            })
    }

    companion object {

        /**
         * Unlike the fast-click-guarded launchers, this one starts a new screen on every call.
         */
        fun launchActivity(activity: Context, source: String?) {
            val intent = Intent(activity, MineCampusActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops a pending request from touching views after the screen is
        // destroyed.
        RxUtils.dispose(dis)
    }
}
