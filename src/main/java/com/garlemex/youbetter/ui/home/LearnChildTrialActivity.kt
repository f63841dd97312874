/*
 * Shows the baby trial lesson list. On every resume it asks the presenter for lessons from a trial
 * URL built in initData. setData flattens the returned groups into header rows and lesson rows and
 * binds them to a new adapter. A tap on a row with isLockFlag set asks the presenter for course
 * details, which come back through processCourseDetail. The presenter reports failures through
 * showError, which switches the status view.
 */
package com.garlemex.youbetter.ui.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.contract.LearnTrialContract
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.mvp.presenter.LearnTrialPresenter
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.adapter.LearnChildTrialAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.JumpUtil
import com.garlemex.youbetter.utils.PermissionSettingsUtil
import com.garlemex.youbetter.utils.SoundPoolUtil
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener
import com.garlemex.youbetter.showToast
import kotlinx.android.synthetic.main.activity_home_learn_child.*

/**
 * des: 宝贝试听课程列表
 */
class LearnChildTrialActivity : BaseActivity(), LearnTrialContract.View {

    private var mAdapter: LearnChildTrialAdapter? = null
    // This flattened list is shared by the adapter and the click listener, so a click position
    // indexes straight into it.
    private var mData = arrayListOf<LearnChildBean.DataBean.LessonsBean>()
    private val mPresenter: LearnTrialPresenter by lazy { LearnTrialPresenter() }

    //处理第一次进入 RecycleView动画
    private var isFirstInit = true

    //学习类型
    private var learnType = ""
    //试听列表请求地址
    private var myUrl = ""
    //通过 SOURCE 传入的id
    private var unitId = ""

    //拼接在试听地址后的类型
    private val BABY_TYPE_DES: String = "BABY"

    companion object {
        @JvmStatic
        fun launchActivity(activity: Context, learnType: String, unitId: String) {
            // Returns without launching when BaseTools reports a rapid repeat click.
            if(BaseTools.isFastClick())return

            val intent = Intent(activity, LearnChildTrialActivity::class.java)
            intent.putExtra(Constants.LEARN_TYPE, learnType)
            intent.putExtra(Constants.SOURCE, unitId)
            //应用未存活或首页不在栈中时，先启动MainActivity，这样 点击回退键 可以回到首页
            if (!(ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) or !PermissionSettingsUtil.isAppAlive()) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val mainIntent = Intent(activity, MainActivity::class.java)
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // MainActivity starts first with CLEAR_TASK, so the old task is cleared and this
                // screen sits on top of it.
                activity.startActivities(arrayOf(mainIntent, intent))
            } else {
                activity.startActivity(intent)
            }
        }
    }


    override fun layoutId(): Int = R.layout.activity_home_learn_child

    override fun initView() {
        toolbar_learn.setTbTitle(R.string.learn_child_title)
        mPresenter.attachView(this)

        // Hands the status view to BaseActivity.
        mLayoutStatusView = multipleStatusView
    }

    override fun initData() {
        learnType = intent.getStringExtra(Constants.LEARN_TYPE)
        unitId = intent.getStringExtra(Constants.SOURCE)
        // Only the fixed BABY suffix is appended, so the request URL does not depend on the intent
        // extras read above.
        myUrl = BaseUrl.LEARN_TRIAL + BABY_TYPE_DES
    }

    override fun start() {
    }

    override fun onResume() {
        super.onResume()
        // Requesting in onResume reloads the list each time the screen comes back, for example
        // after returning from a course.
        mPresenter.getLearnData(myUrl)
    }


    override fun setData(bean: LearnChildBean) {
        // A non-success code leaves the current view as it is.
        if (bean.code == Constants.SUCCESS_CODE) {
            if (bean.data == null || bean.data.isEmpty()) {
                multipleStatusView?.showEmpty()
            } else {
                // Clearing first keeps reloads from onResume from stacking duplicate rows.
                mData.clear()
                bean.data.forEach {
                    // A header row carries the group title, with its goal stored as tags. For
                    // example, groups of 3 and 2 lessons give 7 rows: header, 3 lessons, header, 2
                    // lessons.
                    val header = LearnChildBean.DataBean.LessonsBean()
                    header.title = it.title
                    header.tags = it.goal
                    header.itemRootFlag = true
                    mData.add(header)

                    var lessonsBeans = it.lessons
                    lessonsBeans.forEach {
                        // Lessons are marked as non-header rows so the adapter can tell them apart
                        // from headers.
                        it.itemRootFlag = false
                    }
                    mData.addAll(lessonsBeans)
                }

                // A new adapter is built on every successful load instead of updating the old one.
                mAdapter = LearnChildTrialAdapter(this, mData)
                if (mAdapter != null) {
                    mAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(obj: Any?, position: Int) {
                            LogUtils.e("点击1 " + mData[position].isLockFlag)
                            // Header rows pass through this same check, because positions count
                            // every row.
                            if (mData[position].isLockFlag) {
                                LogUtils.e("点击2 mData[position].id)")
                                if (!TextUtils.isEmpty(mData[position].id)) {
                                    // The detail result arrives asynchronously in
                                    // processCourseDetail.
                                    mPresenter.getCourseDetail(mData[position].id)
                                } else {
                                    ToastUtils.showWarn("该课节不存在")
                                }
                            } else {
                                // Rows whose lock flag is not set only play a sound.
                                SoundPoolUtil.getInstance().play(1)
                            }
                        }
                    }
                    )
                }

                mRecyclerView.layoutManager = LinearLayoutManager(this)
                mRecyclerView.adapter = mAdapter

                //首次进入时显示Item动画
                if (isFirstInit) {
                    // The fall-down animation runs only on the first successful load, not on later
                    // resumes.
                    isFirstInit = false
                    val controller =
                        AnimationUtils.loadLayoutAnimation(
                            this,
                            R.anim.layout_animation_fall_down
                        )
                    mRecyclerView.layoutAnimation = controller
                    mRecyclerView.scheduleLayoutAnimation()
                }
                multipleStatusView?.showContent()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops sound playback and detaches, so late presenter callbacks do not reach a destroyed
        // view.
        SoundPoolUtil.getInstance().stop()
        mPresenter.detachView()
    }
    override fun processCourseDetail(bean: LearnCourseDetailBean) {
        if (bean.code == Constants.SUCCESS_CODE && bean.data != null) {
            // JumpUtil picks the destination from the detail data. A failed code or null data does
            // nothing.
            JumpUtil.processCourseDetail(bean.data, this)
        }
    }

    override fun showError(errMsg: String, errCode: Int) {
        errMsg.showToast()
        // A network error shows the no-network state. Every other error shows the generic error
        // state.
        if (errCode == ErrorStatus.NETWORK_ERROR) {
            multipleStatusView?.showNoNetwork()
        } else {
            multipleStatusView?.showError()
        }
    }

}
