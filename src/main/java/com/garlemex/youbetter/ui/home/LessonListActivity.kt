/*
 * Shows a lesson list screen: a header built from the home data that HomePresenter loads, above a
 * two-column grid of picture books. initView attaches the presenter and wires pull-to-refresh, and
 * start sends the first request. The presenter then calls back through showLoading, dismissLoading
 * and setHomeData or showError. Each successful load refills dataList, builds a new header binding
 * and HomeAdapter in initHeaderView, then attaches them to the grid in initRecycleView. Header
 * content and click targets depend on the formal and trial purchase flags, and onClick routes taps
 * to the child, parent, picture book or marketing screens.
 */
package com.garlemex.youbetter.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import cn.bingoogolapple.bgabanner.BGABanner

import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.LogUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.databinding.LayoutActivityLessonListTopViewBinding
import com.garlemex.youbetter.mvp.contract.HomeContract
import com.garlemex.youbetter.mvp.model.bean.HappyVillStatusBean
import com.garlemex.youbetter.mvp.model.bean.HomeBean
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.mvp.model.bean.PushAction
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean
import com.garlemex.youbetter.mvp.presenter.HomePresenter
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.showToast
import com.garlemex.youbetter.ui.adapter.HomeAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.webview.WebViewActivity
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_lesson_list.*

class LessonListActivity : BaseActivity(), HomeContract.View, View.OnClickListener,  View.OnTouchListener {
    // Binding for the header view; it is recreated on every successful load and stays null until
    // the first one.
    private var binding: LayoutActivityLessonListTopViewBinding? = null

    // Set by the refresh listener and by the first showLoading, and nothing here resets it, so the
    // full-screen loading view appears at most once.
    private var isRefresh: Boolean = false

    // Taken from the refresh layout's header in initView, cast to MaterialHeader.
    private var mMaterialHeader: MaterialHeader? =null

    // Replaced with a new adapter on each load in initHeaderView, so listeners must be set again
    // after every load.
    private var mHomeAdapter: HomeAdapter? = null

    private var headerView: View? = null

    // Attached in initView and detached in onDestroy.
    private val mPresenter: HomePresenter by lazy {
        HomePresenter()
    }

    // Lazy, so one manager is reused across loads; its span lookup is set again each time in
    // initRecycleView.
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(this, 2)
    }

    // Starts as an empty DataBean, so onClick can read its flags before any data arrives.
    private var dataBean = HomeBean.DataBean()

    private var levelId: Long = 0

    // Null until initHeaderView runs; the child and parent clicks unwrap it with !!, and their
    // listeners are only set after it is assigned.
    private var learnType: String? = null

    // The same list instance is handed to each new HomeAdapter, so clearing and refilling it
    // changes what the adapter shows.
    private var dataList = ArrayList<PictureBooksBean>()

    // Set at the start of initView; onResume and onPause skip page tracking until then.
    private var isInited = false


    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, LessonListActivity::class.java)
    }


    override fun initView() {
        isInited = true
        this.toolbar_learn.setTbTitle(R.string.lesson_list_title)
        mPresenter.attachView(this)

        // Points the base class's status view at this layout's multipleStatusView, so showLoading,
        // showError and dismissLoading switch it.
        mLayoutStatusView = multipleStatusView

        mRefreshLayout.setEnableHeaderTranslationContent(true)
        // A pull reloads the whole screen; setHomeData rebuilds the header and adapter instead of
        // updating them.
        mRefreshLayout.setOnRefreshListener {
            isRefresh = true
            mPresenter.requestHomeData()
        }
        mMaterialHeader = mRefreshLayout!!.refreshHeader as MaterialHeader?
        mRefreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)//设置主题颜色
    }

    override fun start() {
        mPresenter.requestHomeData()
    }


    // Page end and page start use the same label, so each onResume is paired with the next onPause
    // in the statistics.
    override fun onPause() {
        super.onPause()
        if (isInited) {
            StatService.onPageEnd(this, "HomeFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        if (isInited) {
            StatService.onPageStart(this, "HomeFragment")
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.rl_class_buy -> {
                // The trial purchase page opens only when the account check returns true.
                if (AccountManager.getInstance().isLoginAndJumpLoginActivity()) {

                    // A fast repeat tap skips opening the page, but finish() below still runs and
                    // closes this screen.
                    if (!BaseTools.isFastClick()) {
                        WebViewActivity.loadUrl(
                                this, getString(R.string.common_h5_title), BaseUrl.H5_BABY_EDIT, "体验课营销页", false
                        )
                    }
                    finish()
                }
            }

            R.id.rl_experience_buy -> {
                if (!BaseTools.isFastClick()) {
                    WebViewActivity.loadUrl(
                            this, getString(R.string.common_h5_title), BaseUrl.H5_MARKETING, "正式课营销页", false
                    )
                }
                finish()
            }

            R.id.ll_child -> {
                // Formal buyers go to the formal screen; everyone else goes to the trial screen,
                // with learnType chosen the same way in initHeaderView.
                if (dataBean.isFormalLessonBuyFlag()) {
                    LearnChildFormalActivity.launchActivity(this, learnType!!, "")
                } else {
                    LearnChildTrialActivity.launchActivity(this, learnType!!, "")
                }

            }
            //家长课
            R.id.ll_parent -> {
                LogUtils.e("点击了家长学")

                if (dataBean.isFormalLessonBuyFlag()) {
                    LearnParentFormalActivity.launchActivity(this, learnType!!, "")
                } else {
                    LearnParentTrialActivity.launchActivity(this, learnType!!, "")
                }
            }

            //更多绘本
            R.id.rl_more -> {
                PictureBookParkActivity.launchActivity(this, "")
            }

            // This id is matched but does nothing; tvStageIntroduction only has a touch listener.
            R.id.tv_stage_introduction -> {

            }

        }
    }

    // Shrinks the view to 99% while pressed and restores it on release or cancel. Returning false
    // leaves the event unconsumed, so the click listener still fires.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                v?.scaleX = 0.99f
                v?.scaleY = 0.99f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v?.scaleX = 1f
                v?.scaleY = 1f
            }
        }
        return false
    }

    override fun setHomeData(homeBean: HomeBean?) {
        // Content is shown first, even for a failed response; showError then switches to the error
        // or no-network view.
        mLayoutStatusView?.showContent()
        if (homeBean != null) {
            if (homeBean.code != Constants.SUCCESS_CODE) {
                this.showError(homeBean.msg, homeBean.code)
            } else if (homeBean.data != null) {
                dataList.clear()
                //假数据
                dataList.add(PictureBooksBean())
                // A null picture book list leaves only the blank first entry.
                homeBean.data.lessonPictureBookVoList?.let { dataList.addAll(it) }

                // initHeaderView must run first because it creates mHomeAdapter, which
                // initRecycleView then sets on the RecyclerView.
                this.initHeaderView(homeBean.data)
                this.initRecycleView()
            }
        }

    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        // A network failure shows the no-network view and any other code shows the generic error
        // view. In both cases the code is passed to the token check.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
        AccountManager.getInstance().checkToken(errorCode)
    }

    //绘本列表
    private fun initRecycleView() {
        mRecyclerView.adapter = mHomeAdapter
        mHomeAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // Position 0 is skipped, so the blank PictureBooksBean at index 0 of dataList
                // never opens. Other positions index dataList directly.
                if (position > 0) {
                    TrackLeanBean.getInstance().lessonId = dataList[position].id
                    PictureBookActivity.launchActivity(this@LessonListActivity, dataList[position])
                }
            }
        })
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Position 0 spans both columns of the two-column grid, and every other position takes
            // one column.
            override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
        }
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.setHasFixedSize(true)

    }

    @SuppressLint("SetTextI18n")
    private fun initHeaderView(bean: HomeBean.DataBean) {
        var bannerList = ArrayList<HomeBean.DataBean.BannerVoListBean>()
        dataBean = bean
        levelId = bean.levelId
        learnType = if (dataBean.isFormalLessonBuyFlag()) Constants.LEARN_TYPE_FORMAL else Constants.LEARN_TYPE_TRIAL

        // Inflated with mRefreshLayout as the parent for layout params but not attached, because
        // the adapter holds it as a header.
        headerView = layoutInflater.inflate(R.layout.layout_activity_lesson_list_top_view, mRefreshLayout, false)
        binding = DataBindingUtil.bind(headerView!!)
        mHomeAdapter = HomeAdapter(this, dataList)
        mHomeAdapter?.addHeaderView(binding!!.root)

        // Without a banner list, bannerList stays empty and the banner is hidden below.
        if (dataBean.bannerVoList != null) {
            bannerList = dataBean.bannerVoList as ArrayList<HomeBean.DataBean.BannerVoListBean>
        }

        binding?.apply {
            if (bannerList.size > 0) {
                this.banner.apply {
                    BaseTools.setGroupLayoutParams(this, 30, 0.38f)
                    setAdapter(BGABanner.Adapter<ImageView, HomeBean.DataBean.BannerVoListBean?> { _, view, model, _ ->
                        assert(model != null)
                        val ossPath = OssService.getOssPath(model?.siteUrl)
                        GlideUtils.loadImageView(this@LessonListActivity, ossPath, R.mipmap.common_img_loading_width, R.mipmap.common_img_loading_width, view)
                    })
                    setData(bannerList, null)
                    // A banner tap is turned into a PushAction with the banner's jump type and
                    // URL, and BaseTools.setMessageClickListener handles it.
                    setDelegate(BGABanner.Delegate<ImageView, HomeBean.DataBean.BannerVoListBean?> { _, _, model, _ ->
                        var action = PushAction()
                        action.jumpType = model?.jumpType
                        action.jumpUrl = model?.jumpUrl
                        BaseTools.setMessageClickListener(this@LessonListActivity, action)
                    })
                    // With only one image, auto-play is switched off.
                    if (bannerList.size == 1) {
                        setAutoPlayAble(false)
                    }
                    visibility = View.VISIBLE
                }
            } else {
                this.banner.visibility = View.GONE
            }

            // Cleared first so a title from an earlier load does not remain when a branch below
            // sets none.
            this.tvCourseTitle.text = ""
            this.tvChildTopic.text = dataBean.babyTopic
            this.tvParentTopic.text = dataBean.parentTopic

            //已经购买过正式课
            if (dataBean.isFormalLessonBuyFlag()) {
                this.tvExperience.text = getString(R.string.home_formal_class_title)
                this.tvCourseTitle.text = dataBean.formalLessonName
                this.rlIntroduction.visibility = View.VISIBLE
                this.tvStagIntroductioneTrial.visibility = View.GONE
                this.llTrialTitl.visibility = View.VISIBLE
                this.rlExperiencePayed.visibility = View.VISIBLE
                this.rlExperienceBuy.visibility = View.GONE
                this.llFormalTitle.visibility = View.GONE
                this.rlClassBuy.visibility = View.GONE
                // Only the press-scale effect is wired here; no click listener is set on this
                // view.
                this.tvStageIntroduction.setOnTouchListener(this@LessonListActivity)
                this.tvChild.text = getString(R.string.child_month_name)

            } else {
                // Both buy buttons get click and touch listeners even when they are hidden below.
                this.rlExperienceBuy.setOnClickListener(this@LessonListActivity)
                this.rlExperienceBuy.setOnTouchListener(this@LessonListActivity)
                this.rlClassBuy.setOnClickListener(this@LessonListActivity)
                this.rlClassBuy.setOnTouchListener(this@LessonListActivity)
                this.rlIntroduction.visibility = View.GONE
                this.tvStageIntroduction.visibility = View.GONE
                this.tvStagIntroductioneTrial.visibility = View.GONE
                this.tvExperience.text = getString(R.string.home_trial_class_title)
                // Trial already bought: the camp name becomes the course title and the bought
                // panel replaces the buy button.
                if (dataBean.isTrialLessonBuyFlag()) {

                    this.tvCourseTitle.text = dataBean.campLearnName
                    this.rlExperienceBuy.visibility = View.GONE
                    this.rlExperiencePayed.visibility = View.VISIBLE
                    this.tvChild.text = getString(R.string.child_week_name)
                } else {
                    this.tvCourseTitle.text = ""
                    this.rlExperienceBuy.visibility = View.VISIBLE
                    this.rlExperiencePayed.visibility = View.GONE
                    // Not bought and the camp has expired: the trial title and buy button are both
                    // hidden.
                    if (dataBean.isCampExpiredFlag()) {
                        this.llTrialTitl.visibility = View.GONE
                        this.rlExperienceBuy.visibility = View.GONE
                    } else {
                        this.llTrialTitl.visibility = View.VISIBLE
                        this.rlExperienceBuy.visibility = View.VISIBLE
                        this.rlExperiencePayed.visibility = View.GONE
                        // When sold out, tvOut is shown instead of the details link.
                        if (dataBean.isSaleEmptyFlag()) {
                            this.tvOut.visibility = View.VISIBLE
                            this.tvFindOutDetail.visibility = View.GONE
                        } else {
                            this.tvOut.visibility = View.GONE
                            this.tvFindOutDetail.visibility = View.VISIBLE
                        }
                        this.tvSaleOut.text = "已售${dataBean.sold}"
                        this.tvSaleMax.text = "限量${dataBean.limitCount}"
                        this.tvStartClass.text = "开课时间${dataBean.startClass}"
                        this.tvPrice.text = "¥${dataBean.currentPrice}"
                        this.tvPriceOriginal.text = "原价¥${dataBean.originalPrice}"
                        // Draws the original price struck through with anti-aliasing.
                        this.tvPriceOriginal.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                        this.tvPriceName.text = dataBean.campLearnName!!
                        // Saves the trial camp name to preferences under TRIAL_CLASS_NAME.
                        sp.put(Constants.TRIAL_CLASS_NAME, dataBean.campLearnName.toString())
                        this.tvClassName.text = dataBean.formalLessonName!!
                    }
                }
                this.tvThoughtImages.text = dataBean.abilityLabel1
                this.tvThoughtSports.text = dataBean.abilityLabel2
                // Runs for every non-formal case, so the class name is set even when the
                // camp-expired branch skipped the block above.
                this.tvClassName.text = dataBean.formalLessonName
            }
            // The child, parent and more entries get listeners in every purchase state.
            this.llParent.setOnClickListener(this@LessonListActivity)
            this.llParent.setOnTouchListener(this@LessonListActivity)
            this.llChild.setOnClickListener(this@LessonListActivity)
            this.llChild.setOnTouchListener(this@LessonListActivity)
            this.rlMore.setOnClickListener(this@LessonListActivity)
        }
    }



    // No status data is used on this screen.
    override fun onGetHappyVillStatus(data: HappyVillStatusBean) {
    }
    override fun showLoading() {
        // Skipped on pull-to-refresh, where the refresh header already shows progress.
        if (!isRefresh) {
            isRefresh = true
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        // Ends the pull animation and shows content for every request, whatever the result.
        mRefreshLayout?.finishRefresh()
        mLayoutStatusView?.showContent()
    }

    override fun layoutId(): Int = R.layout.activity_lesson_list

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached after super.onDestroy, so late presenter callbacks no longer reach this view.
        mPresenter.detachView()
    }
}
