/*
 * Shows the child ("BABY") lesson list as a trial, formal or single-unit list, chosen by the
 * launch extras, and opens a tapped lesson's course detail. initData picks the request URL and
 * whether the top "look all" bar shows, so it must run before onResume. onResume then has the
 * presenter fetch the list. The presenter answers through setData or showError, which rebuild the
 * adapter or switch the status view. A lesson tap asks the presenter for course detail, which
 * arrives in processCourseDetail and is handed to JumpUtil.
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
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.adapter.LearnChildFormalAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.JumpUtil
import com.garlemex.youbetter.utils.PermissionSettingsUtil
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener
import com.garlemex.youbetter.showToast

import kotlinx.android.synthetic.main.activity_learn_formal_child.*

class LearnChildFormalActivity : BaseActivity(), LearnFormalContract.View {
    private var unitId = ""
    private var isFormalFlag = false
    private var learnType:String = ""
    private var mAdapter:LearnChildFormalAdapter?=null
    private var myUrl:String = ""
    private val BABY_TYPE_DES = "BABY"
    // List backing the adapter: index 0 is a synthetic header row and the real lessons follow, so
    // adapter positions index straight into this list.
    var  mData: ArrayList<LearnFormalBean.DataBean.LeanLessonsBean> = ArrayList();
    private val mPresenter by lazy { LearnFormalPresenter() }
    override fun layoutId(): Int {
        return R.layout.activity_learn_formal_child
    }

    override fun initView() {
        toolbar_learn.setTbTitle(R.string.learn_child_title)
        // The presenter holds this view until onDestroy detaches it, so its callbacks reach this
        // activity only while it exists.
        mPresenter.attachView(this@LearnChildFormalActivity)
        mLayoutStatusView = multipleStatusView
        tv_look_all.setOnClickListener {
            LearnFormalAllActivity.launchActivity(this,BABY_TYPE_DES)
        }
    }

    override fun initData() {
         learnType = intent.getStringExtra(Constants.LEARN_TYPE)
        unitId = intent.getStringExtra(Constants.SOURCE)

        // If learnType matches none of these cases, myUrl stays empty and that empty URL is still
        // requested in onResume.
        when (learnType) {
            Constants.LEARN_TYPE_TRIAL-> {
                rl_top_all.visibility = View.GONE
                isFormalFlag = false
                myUrl = BaseUrl.LEARN_TRIAL+BABY_TYPE_DES
            }
            Constants.LEARN_TYPE_FORMAL-> {
                rl_top_all.visibility = View.VISIBLE
                isFormalFlag = true
                myUrl = BaseUrl.LEARN_FORMAL+BABY_TYPE_DES
            }
            Constants.LEARN_TYPE_FORMAL_UNIT-> {
                rl_top_all.visibility = View.GONE
                isFormalFlag = true
                myUrl = BaseUrl.LEARN_FORMAL_UNIT+ unitId
            }
        }

    }

    override fun start() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the list reloads when the user returns from
        // a lesson or another screen.
        mPresenter.getLearnData(myUrl)
    }


    override fun setData(bean: LearnFormalBean) {
        // A response with a non-success code shows the empty state plus the server message, even
        // if it carries lessons.
        if (bean.code != Constants.SUCCESS_CODE) {
            multipleStatusView?.showEmpty()
           ToastUtils.showShort(bean.msg)
        } else if (bean.data.leanLessons != null && bean.data.leanLessons.isNotEmpty()) {
            // 成功，更新列表
            mData.clear()
            // The header row reuses the lesson bean: lessonTitle holds the unit title and tags
            // holds the goal. For 3 lessons mData has 4 entries and lesson k sits at position k+1.
            val header = LearnFormalBean.DataBean.LeanLessonsBean()
            header.lessonTitle = bean.data.unitTitle
            header.tags = bean.data.goal
            mData.add(header)
            mData.addAll(bean.data.leanLessons)
            // A new adapter is built on every successful load rather than updating the old one.
            mAdapter = LearnChildFormalAdapter(this@LearnChildFormalActivity,mData)
            mAdapter?.setFormalFlag(isFormalFlag)
            mAdapter?.setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(obj: Any?, position: Int) {
                    // position is used directly as an index into mData, header row included.
                    mPresenter.getCourseDetail(mData[position].lessonId.toString())
                }

            })
            mRecyclerView.layoutManager = LinearLayoutManager(this)
            mRecyclerView.adapter = mAdapter
            // The fall-down animation plays only on the first successful load; later reloads from
            // onResume swap the data without it.
            if(isFirstInit){
                isFirstInit = false
                val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
                mRecyclerView.layoutAnimation = controller

                mRecyclerView.scheduleLayoutAnimation()
            }
            multipleStatusView.showContent()
        } else {
           multipleStatusView?.showEmpty()
        }
    }
    // Declared here but initialised when the activity is constructed, so it is already true before
    // the first setData.
    private var isFirstInit = true
    override fun showError(errMsg: String, errCode: Int) {
        showToast(errMsg)
        // Only NETWORK_ERROR gets the no-network view; every other code gets the generic error
        // view.
        if(errCode == ErrorStatus.NETWORK_ERROR){
           multipleStatusView?.showNoNetwork()
        }else{
           multipleStatusView?.showError()
        }
    }
    //课程详情
    override fun processCourseDetail(bean: LearnCourseDetailBean) {
        // A failed or empty detail response is ignored without any feedback.
        if(bean.code == Constants.SUCCESS_CODE&&bean.data!=null){
            JumpUtil.processCourseDetail(bean.data,this)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Context,learnType: String,unitId: String) {
            // Rapid repeat taps return without launching anything.
            if(BaseTools.isFastClick()) {
                return
            }
            val mIntent = Intent(activity, LearnChildFormalActivity::class.java)
            mIntent.putExtra(Constants.SOURCE, unitId)
            mIntent.putExtra(Constants.LEARN_TYPE, learnType)
            // If the app is not alive or MainActivity is not in the back stack, the task is
            // cleared and MainActivity is started beneath this screen, so Back lands on the main
            // screen instead of leaving the app.
            if(PermissionSettingsUtil.isAppAlive() and ActivityUtils.isActivityExistsInStack(MainActivity::class.java)){
                activity.startActivity(mIntent)
            }else{
                mIntent.run {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val mainIntent = Intent(activity, MainActivity::class.java)
                    mainIntent.run {
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivities(arrayOf(mainIntent,mIntent))
                    }
                }
            }
        }
    }
}
