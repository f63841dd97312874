/*
 * Shows the parent-type trial lesson list and opens a lesson's detail when an unlocked entry is
 * tapped. initData builds the request URL, and every onResume asks LearnTrialPresenter for the
 * list. The presenter answers through setData, which rebuilds the header and adapter, or through
 * showError. A tap on an unlocked lesson calls getCourseDetail, and that result comes back in
 * processCourseDetail, which hands it to JumpUtil. The presenter is attached in initView and
 * detached in onDestroy, so callbacks only reach this view between those two calls.
 */
package com.garlemex.youbetter.ui.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garlemex.youbetter.R
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.showToast
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.databinding.LayoutParentTopBinding
import com.garlemex.youbetter.mvp.contract.LearnTrialContract
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.mvp.presenter.LearnTrialPresenter
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.adapter.LearnParentAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.JumpUtil
import com.garlemex.youbetter.utils.PermissionSettingsUtil
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.view.MultipleStatusView
import com.garlemex.youbetter.view.Toolbar
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener

class LearnParentTrialActivity : BaseActivity(), LearnTrialContract.View {

    private var mAdapter: LearnParentAdapter? = null
    /**
     * Cleared and refilled on each successful load; its first item is always an empty placeholder,
     * and the real lessons follow it.
     */
    private var mData = ArrayList<LearnChildBean.DataBean.LessonsBean>()
    private val mPresent: LearnTrialPresenter by lazy { LearnTrialPresenter() }
    var binding: LayoutParentTopBinding? = null
    var headerView: View? = null
    /**
     * Keeps the fall-down animation to the first successful load, since setData runs again on
     * every resume.
     */
    private var isFirstInit = true
    private var learnType = ""

    /**
     * Must be set in initData before onResume fetches with it; an empty value would be passed to
     * the presenter as is.
     */
    private var myUrl = ""

    private var unitId = ""

    private val PARENT_TYPE_DES = "PARENT"

    companion object {

        @JvmStatic
        fun launchActivity(activity: Context, learnType: String, unitId: String) {
            // Rapid repeat taps are dropped, so no duplicate activities are stacked.
            if (BaseTools.isFastClick()) return
            val intent = Intent(activity, LearnParentTrialActivity::class.java)
            intent.putExtra(Constants.SOURCE, unitId)
            intent.putExtra(Constants.LEARN_TYPE, learnType)
            // Kotlin's infix `and` evaluates both checks. If the app is running and MainActivity
            // is in the stack, the screen opens directly. Otherwise the task is cleared and
            // rebuilt with MainActivity underneath, so back navigation lands on it.
            if (PermissionSettingsUtil.isAppAlive() and ActivityUtils.isActivityExistsInStack(
                    MainActivity::class.java
                )
            ) {
                activity.startActivity(intent)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val mainIntent = Intent(activity, MainActivity::class.java)
                mainIntent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivities(arrayOf(mainIntent, intent))
            }
        }
    }

    override fun layoutId(): Int {

        return R.layout.activity_home_learn_parent
    }

    override fun initView() {
        findViewById<Toolbar>(R.id.toolbar_parent_learn).setTbTitle(R.string.learn_parent_title)
        // Attached before any fetch, so presenter callbacks have a view to reach.
        mPresent.attachView(this)
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
    }

    override fun initData() {
        myUrl= BaseUrl.LEARN_TRIAL+PARENT_TYPE_DES
    }

    override fun start() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground; each successful reply builds a new header and
        // adapter.
        mPresent.getLearnData(myUrl)
    }
    /**
     * 刷新主界面  课程列表
     */
    override fun setData(bean: LearnChildBean) {

        // A non-success code leaves the list and status view as they were.
        if (bean.code == Constants.SUCCESS_CODE) {
            mData.clear()
            if (bean.data != null && bean.data.size > 0) {
                // Only the first unit is shown, even if the response has several.
                val unit: LearnChildBean.DataBean = bean.data[0]
                // For a unit with two lessons, mData holds three items. The click handler indexes
                // mData with the adapter position directly.
                mData.add(LearnChildBean.DataBean.LessonsBean())
                mData.addAll(unit.lessons)
                findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
                headerView =
                    layoutInflater.inflate(R.layout.layout_parent_top, findViewById<SmartRefreshLayout>(R.id.mRefreshLayout), false)
                binding = DataBindingUtil.bind(headerView!!)
                if (!TextUtils.isEmpty(unit.title)) {
                    binding?.topTitle?.text = unit.title
                    binding?.topTitle?.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE, so the header keeps its height when there is no
                    // title.
                    binding?.topTitle?.visibility = View.INVISIBLE
                }
                binding?.topDes?.text = unit.goal
                mAdapter = LearnParentAdapter(this, mData)
                mAdapter?.onItemClickListener = object : OnItemClickListener {
                    override fun onItemClick(obj: Any?, position: Int) {
                        // Only a true isLockFlag leads to a detail request; a false one shows the
                        // lock hint.
                        if (mData[position].isLockFlag) {//已解锁
                            if (!TextUtils.isEmpty(mData[position].id)) {
                                // The reply arrives asynchronously in processCourseDetail.
                                mPresent.getCourseDetail(mData[position].id + "")
                            } else {
                                ToastUtils.showWarn("该课节不存在")
                            }
                        } else {
                            ToastUtils.showWarn(getString(R.string.learn_lock_hint))
                        }
                    }
                }
                mAdapter?.addHeaderView(headerView!!)
                val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
                mRecyclerView.layoutManager = LinearLayoutManager(this)
                mRecyclerView.adapter = mAdapter
                if (isFirstInit) {
                    isFirstInit = false
                    val controller = AnimationUtils.loadLayoutAnimation(
                        this,
                        R.anim.layout_animation_fall_down
                    )
                    mRecyclerView.layoutAnimation = controller
                    mRecyclerView.scheduleLayoutAnimation()
                }
            } else {
                // A success reply with a null or empty unit list shows the empty state.
                findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showEmpty()

            }
        }
    }


    /**
     * 课程详情
     */
    override fun processCourseDetail(bean: LearnCourseDetailBean) {
        // A failure code or null data is ignored without any message.
        if (bean.code == Constants.SUCCESS_CODE) {
            if (null != bean.data) {
                JumpUtil.processCourseDetail(bean.data, this)
            }
        }
    }

    override fun showError(errMsg: String, errCode: Int) {
        showToast(errMsg)
        // Network failures get their own state; every other error code shows the generic error
        // view, after a toast in both cases.
        if (errCode == ErrorStatus.NETWORK_ERROR) {
            findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showNoNetwork()
        } else {
            findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showError()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached so late presenter replies no longer reach this destroyed activity.
        mPresent.detachView()
    }
}
