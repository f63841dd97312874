/*
 * Shows the parent-side formal lesson list, either for the current week or for one unit, using
 * data fetched through LearnFormalPresenter. initData picks the request URL from the intent
 * extras, and onResume sends that request each time the screen comes to the front. The presenter
 * answers through setData, which rebuilds the list with a header row, or through showError.
 * Tapping a row asks the presenter for course detail, which comes back in processCourseDetail and
 * is handed to JumpUtil. The presenter is attached in initView and detached in onDestroy.
 */
package com.garlemex.youbetter.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.contract.LearnFormalContract
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.mvp.model.bean.LearnFormalBean
import com.garlemex.youbetter.mvp.presenter.LearnFormalPresenter
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.showToast
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.adapter.LearnParentFormalAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.JumpUtil
import com.garlemex.youbetter.utils.PermissionSettingsUtil
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_learn_formal_parent.*

class LearnParentFormalActivity : BaseActivity(), LearnFormalContract.View {

    // Appended to LEARN_FORMAL for the weekly URL and also passed to the all-lessons screen, so
    // both use the same parent type.
    private val PARENT_TYPE_DES = "PARENT"

    // Created lazily on first use, then attached in initView and detached in onDestroy.
    private val mPresenter by lazy { LearnFormalPresenter() }
    // Limits the fall-down layout animation to the first successful load, so later reloads from
    // onResume show the list without it.
    private var isFirstInit = true
    private var mAdapter: LearnParentFormalAdapter? = null

    // Index 0 holds a synthetic header row and lesson rows start at index 1. Click positions index
    // straight into this list.
    var mData = arrayListOf<LearnFormalBean.DataBean.LeanLessonsBean>()
    // 是否指定了单元（unitId 非空）
    private var detailTypeFLag: Boolean = false
    private var learnType = ""
    private var unitId = ""
    private var myUrl = ""

    override fun initView() {
        toolbar_parent_learn.setTbTitle(R.string.learn_parent_title)
        tv_class_tag.text = "本周课程"


        mPresenter.attachView(this)
        setMLayoutStatusView(multipleStatusView)

        tv_look_all.setOnClickListener {
            LearnFormalAllActivity.launchActivity(this, PARENT_TYPE_DES)
        }
        // True when a unit id is present. In that case the "look all" bar is hidden, and setData
        // passes the same flag to the adapter.
        detailTypeFLag = unitId.isNotEmpty()
        if (detailTypeFLag) {
            rl_top_all.visibility = View.GONE
        }
    }

    override fun initData() {
        learnType = intent.getStringExtra(Constants.LEARN_TYPE)
        unitId = intent.getStringExtra(Constants.SOURCE)

        // LEARN_TYPE_FORMAL loads the parent weekly list and LEARN_TYPE_FORMAL_UNIT loads one unit
        // by id. Any other type leaves myUrl unchanged, which is empty unless it was set earlier.
        myUrl = if (learnType == Constants.LEARN_TYPE_FORMAL) {
            BaseUrl.LEARN_FORMAL + PARENT_TYPE_DES
        } else if (learnType == Constants.LEARN_TYPE_FORMAL_UNIT) {
            BaseUrl.LEARN_FORMAL_UNIT + unitId
        } else {
            myUrl
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen refetches the list.
        mPresenter.getLearnData(myUrl)
    }

    override fun setData(bean: LearnFormalBean) {
        // A non-success code shows the empty state and the server message, and no list is built.
        if (bean.code != Constants.SUCCESS_CODE) {
            multipleStatusView?.showEmpty()
            ToastUtils.showShort(bean.msg)
            return
        }

        if (bean.data.leanLessons == null || bean.data.leanLessons.isEmpty()) {
            multipleStatusView?.showEmpty()
            return
        }

        mData.clear()
        // The header row is built from unit-level fields (unit title, goal as tags, learn flag)
        // rather than from a lesson.
        val header = LearnFormalBean.DataBean.LeanLessonsBean()
        header.lessonTitle = bean.data.unitTitle
        header.tags = bean.data.goal
        header.learnFlag = bean.data.isLearnFlag
        mData.add(header)
        mData.addAll(bean.data.leanLessons)

        // A new adapter and layout manager replace the previous ones on each load.
        mAdapter = LearnParentFormalAdapter(this, mData)
        mAdapter?.isDetailTypeFlag = detailTypeFLag
        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // The position indexes mData, which includes the header at 0. The reply arrives in
                // processCourseDetail.
                mPresenter.getCourseDetail(mData[position].lessonId.toString())
            }
        })

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        if (isFirstInit) {
            isFirstInit = false
            val animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
            mRecyclerView.layoutAnimation = animation
            mRecyclerView.scheduleLayoutAnimation()
        }
        multipleStatusView.showContent()
    }

    override fun processCourseDetail(bean: LearnCourseDetailBean) {
        // A non-success code or null data returns silently with no message.
        if (bean.code != Constants.SUCCESS_CODE) {
            return
        }

        if (bean.data == null) {
            return
        }
        JumpUtil.processCourseDetail(bean.data, this)
    }

    override fun showError(errMsg: String, errCode: Int) {
        showToast(errMsg)
        // NETWORK_ERROR shows the no-network view and any other code shows the generic error view.
        // The toast appears in both cases.
        if (errCode == ErrorStatus.NETWORK_ERROR) {
            multipleStatusView?.showNoNetwork()
        } else {
            multipleStatusView?.showError()
        }
    }

    override fun start() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_learn_formal_parent
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Context, learnType: String, unitId: String) {
            // Drops rapid repeat taps so that one tap opens one screen.
            if (BaseTools.isFastClick()) {
                return
            }

            val intent = Intent(activity, LearnParentFormalActivity::class.java)
            intent.putExtra(Constants.SOURCE, unitId)
            intent.putExtra(Constants.LEARN_TYPE, learnType)

            // If the app is not alive or MainActivity is not in the back stack, this starts a
            // fresh task with MainActivity underneath this screen, so Back lands on home. `and`
            // evaluates both checks. Otherwise the screen opens on top of the current stack.
            if (!(PermissionSettingsUtil.isAppAlive() and ActivityUtils.isActivityExistsInStack(MainActivity::class.java))) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val home = Intent(activity, MainActivity::class.java)
                home.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivities(arrayOf(home, intent))
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
