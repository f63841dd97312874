/*
 * Shows a grouped list of learning units, fetched from a URL built from the learn type passed in
 * the launching intent. initData builds that URL and decides whether rows open the parent or the
 * child unit screen, and onResume sends the request each time the screen returns to the
 * foreground. setData flattens the response into one list, with a made-up header row before each
 * age group's units, and then rebuilds the adapter. Failures go through showError, and the pending
 * request is disposed in onDestroy.
 */
package com.garlemex.youbetter.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.databinding.LayoutLearnChildTopBinding
import com.garlemex.youbetter.mvp.model.bean.LearnFormalAllBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.ui.adapter.LearnFormalAllAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.scheduler.RxUtils
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_learn_formal_parent.*

class LearnFormalAllActivity : BaseActivity() {

    private var binding: LayoutLearnChildTopBinding? = null

    private var mAllAdapter: LearnFormalAllAdapter? = null
    var subscribe: Disposable? = null

    // Header rows and unit rows are interleaved here, so the adapter position in the click
    // listener indexes straight into this list; it must match the adapter's contents.
    var mData = ArrayList<LearnFormalAllBean.DataBean.AppLearnUnitsBean>()


    private var learnType = ""
    private var myUrl = ""

    private val BABY_TYPE_DES = "BABY"
    // True for every learn type other than BABY, so those rows open the parent unit screen rather
    // than the child one.
    private var isParentTypeFlag = false

    // the list layout animation only plays on the first load
    private var isFirstInit = true

    override fun layoutId(): Int {
        return R.layout.activity_learn_formal_parent
    }


    override fun initView() {
        toolbar_parent_learn.setTbTitle("全部课程")
        rl_top_all.visibility = View.GONE

        mLayoutStatusView = multipleStatusView

    }

    override fun start() {

    }


    override fun initData() {
        learnType = intent.getStringExtra(Constants.LEARN_TYPE)
        isParentTypeFlag = learnType != BABY_TYPE_DES

        // The learn type is appended straight onto the base path, e.g. a type of BABY gives
        // LEARN_FORMAL_ALL followed by BABY.
        myUrl = BaseUrl.LEARN_FORMAL_ALL + learnType
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list is reloaded when the user comes back to this screen,
        // not only on first creation.
        subscribe = RetrofitManager.getService()
                .getLearnFormalAllData(myUrl)
                .compose(RxUtils.ioToMain<LearnFormalAllBean>())
                .subscribe({
                    setData(it)
                }, {
                    // errorCode is read only after handleException has run on this error, so the
                    // code goes with the message passed alongside it.
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
    }


    fun setData(bean: LearnFormalAllBean) {
        if (bean.code == Constants.SUCCESS_CODE) {
            // Null or empty data shows the empty view and leaves mData and the current adapter as
            // they were.
            if (bean.data == null || bean.data.isEmpty()) {
                multipleStatusView?.showEmpty()
                return
            }
            mData.clear()
            bean.data.forEach {
                val header = LearnFormalAllBean.DataBean.AppLearnUnitsBean()
                // For a group with minMonthAge 6 and maxMonthAge 12, the header title becomes 6-12
                // followed by the month-age suffix.
                header.unitTitle = "${it.minMonthAge}-${it.maxMonthAge}月龄"
                header.goal = it.goal
                // Marks the row as a group header for the adapter, as opposed to a real unit taken
                // from appLearnUnits.
                header.itemRootFlag = true
                mData.add(header)
                mData.addAll(it.appLearnUnits)
            }
            // A new adapter is built on each successful load, so the click listener and
            // isParentFlag are set again each time.
            mAllAdapter = LearnFormalAllAdapter(this, mData)
            mAllAdapter?.isParentFlag = isParentTypeFlag
            mAllAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(obj: Any?, position: Int) {
                    LogUtils.e("点击了1 " + mData[position].isLockFlag)
                    // Rows with isLockFlag true open the unit screen for their unitId; rows with
                    // false only show the lock warning.
                    if (mData[position].isLockFlag) {

                        if (isParentTypeFlag) {
                            LearnParentFormalActivity.launchActivity(
                                    this@LearnFormalAllActivity,
                                    Constants.LEARN_TYPE_FORMAL_UNIT,
                                    mData[position].unitId)

                        } else {
                            LearnChildFormalActivity.launchActivity(
                                    this@LearnFormalAllActivity,
                                    Constants.LEARN_TYPE_FORMAL_UNIT,
                                    mData[position].unitId)
                        }
                    } else {
                        ToastUtils.showWarn(getString(R.string.learn_lock_hint))
                    }
                }
            })

            mRecyclerView.layoutManager = LinearLayoutManager(this)
            mRecyclerView.adapter = mAllAdapter
            // The fall-down layout animation plays on the first successful load only; later
            // reloads on resume swap the adapter without it.
            if (isFirstInit){
                isFirstInit = false
                val controller = AnimationUtils.loadLayoutAnimation(this,
                        R.anim.layout_animation_fall_down)
                mRecyclerView.layoutAnimation = controller
                mRecyclerView.scheduleLayoutAnimation()
            }

            multipleStatusView.showContent()

        } else {
            showError(bean.msg, bean.code)
        }
    }

    fun showError(errMsg: String, errCode: Int) {
        // A network error shows the no-network view and any other code shows the generic error
        // view; the toast with the message appears in both cases.
        if (errCode == ErrorStatus.NETWORK_ERROR) {
            multipleStatusView?.showNoNetwork()
        } else {
            multipleStatusView?.showError()
        }
        ToastUtils.showShort(errMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(subscribe);
    }


    companion object {
        fun launchActivity(activity: Activity, learnType: String) {
            // Repeated taps that isFastClick reports as too quick are dropped, so only one copy of
            // this screen is started.
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, LearnFormalAllActivity::class.java)
            intent.putExtra(Constants.LEARN_TYPE, learnType)
            activity.startActivity(intent)
        }
    }

}
