/*
 * Shows the home screen: a pull-to-refresh grid of picture-book lessons under a header that holds
 * a banner and a panel that changes with the user's formal or trial purchase state. HomePresenter
 * fetches home data whenever the fragment becomes visible or is pulled, and calls back
 * setHomeData. setHomeData refills dataList, builds the header with initHeaderView, then attaches
 * the new adapter with initRecycleView. The header state fields (dataBean, learnType, levelId) are
 * written there and read later by onClick. showLoading, dismissLoading and showError drive the
 * shared status view, and onTouch scales header panels on press while leaving clicks to onClick.
 */
package com.garlemex.youbetter.ui.home

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseFragment
import com.garlemex.youbetter.databinding.LayoutHomeTopViewBinding
import com.garlemex.youbetter.mvp.contract.HomeContract
import com.garlemex.youbetter.mvp.model.bean.HomeBean
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.mvp.model.bean.PushAction
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean
import com.garlemex.youbetter.mvp.presenter.CheckUpdatePresenter
import com.garlemex.youbetter.mvp.presenter.HomePresenter
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.showToast
import com.garlemex.youbetter.ui.adapter.HomeAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.SoundPoolUtil
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.webview.WebViewActivity
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(), HomeContract.View, View.OnClickListener, View.OnTouchListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    private var dis: Disposable? = null

    override fun onFirstUserVisible() {
        // Called only for its side effect; the returned instance is discarded.
        SoundPoolUtil.getInstance()
    }

    private var mMaterialHeader: MaterialHeader? = null
    private var mHomeAdapter: HomeAdapter? = null
    private var headerView: View? = null
    // Set true when a pull-to-refresh starts or showLoading runs, and nothing in this class sets
    // it back to false, so the full-screen loading view appears at most once per fragment
    // instance.
    private var isRefresh = false
    private val mPresenter: HomePresenter by lazy { HomePresenter() }
    // Built lazily with the fragment's context; first used by the delayed update check in
    // initView.
    private val updatePresenter: CheckUpdatePresenter by lazy {
        CheckUpdatePresenter(context)
    }
    private var mTitle: String? = null
    private var num = 1
    private var binding: LayoutHomeTopViewBinding? = null
    // Shared with HomeAdapter. Index 0 holds an empty placeholder for the header row, so real
    // books start at index 1 and adapter click positions index straight into this list.
    var dataList: ArrayList<PictureBooksBean> = arrayListOf()
    override fun initView() {
        // Attached before any request below so that results have this view to call back into.
        mPresenter.attachView(this)
        mLayoutStatusView = multipleStatusView
        mRefreshLayout.setEnableHeaderTranslationContent(true)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Marking the refresh keeps showLoading from covering the list with the
                // full-screen loading view while the pull header is already spinning.
                isRefresh = true
                mPresenter.requestHomeData()
            }
        })
        mMaterialHeader = mRefreshLayout.refreshHeader as MaterialHeader?
        mRefreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        // The update check is deferred 300 ms on a Handler tied to the calling thread's looper, so
        // it runs after initView has returned.
        Handler().postDelayed({
            updatePresenter.checkUpdate()
        }, 300)

        //获取oss 秘钥
        mPresenter.getStsToken()
    }

    override fun onVisible() {
        super.onVisible()
        // Runs on every transition to visible, not only the first, so the header and list are
        // rebuilt each time the page comes back into view.
        mPresenter.requestHomeData()
        //统计
        StatService.onPageStart(context, "HomeFragment")
    }

    override fun onInvisible() {
        super.onInvisible()
        // Closes the page timing opened by onPageStart in onVisible; both calls use the same page
        // name.
        StatService.onPageEnd(context, "HomeFragment")
    }

    override fun setHomeData(homeBean: HomeBean?) {
        // The status view switches to content even when homeBean is null. A null bean, or a
        // success with null data, leaves the current list untouched.
        mLayoutStatusView?.showContent()
        if (null != homeBean) {
            if (homeBean.code == Constants.SUCCESS_CODE) {
                if (null != homeBean.data) {
                    dataList.clear()
                    // The placeholder must go in before the books so that book positions start at
                    // 1.
                    dataList.add(PictureBooksBean())
                    homeBean.data.lessonPictureBookVoList?.let { dataList.addAll(it) }
                    // initHeaderView creates mHomeAdapter, so it must run before initRecycleView,
                    // which attaches that adapter.
                    initHeaderView(homeBean.data)
                    initRecycleView()
                }
            } else {
                // Any non-success code goes to showError with the server message.
                showError(homeBean.msg, homeBean.code)
            }
        }
    }

    // Two columns. The manager is created once and reused across rebuilds, and its span lookup is
    // replaced on each load.
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(activity, 2)
    }

    private fun initRecycleView() {
        mRecyclerView.adapter = mHomeAdapter
        mHomeAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // Position 0 is the header, so only positions from 1 read dataList. The chosen
                // book's id is stored as the tracked lessonId before the book screen opens.
                if (position > 0) {
                    context?.let {
                        TrackLeanBean.getInstance().lessonId = dataList[position].id
                        PictureBookActivity.launchActivity(it, dataList[position])
                    }
                }
            }
        })
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The header spans both columns and each book takes one, e.g. positions 1 and 2
                // share the first book row and 3 and 4 the next.
                return if (position == 0) 2 else 1
            }
        }
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.setHasFixedSize(true)
    }

    private var learnType: String? = null
    private var levelId: Long = 0
    // Replaced on each successful load; onClick reads its flags to choose between the formal and
    // trial screens.
    private var dataBean: HomeBean.DataBean = HomeBean.DataBean()
    private fun initHeaderView(bean: HomeBean.DataBean) {
        var bannerVoList = ArrayList<HomeBean.DataBean.BannerVoListBean>()
        dataBean = bean
        levelId = dataBean.levelId
        // Derived only from the formal purchase flag: a bought formal lesson gives
        // LEARN_TYPE_FORMAL, and anything else gives LEARN_TYPE_TRIAL.
        learnType = if (dataBean.isFormalLessonBuyFlag) {
            Constants.LEARN_TYPE_FORMAL
        } else {
            Constants.LEARN_TYPE_TRIAL
        }
        // A fresh header is inflated on every load, using mRefreshLayout only for layout params
        // (attach false), and is bound through data binding.
        headerView = layoutInflater.inflate(R.layout.layout_home_top_view, mRefreshLayout, false)
        binding = DataBindingUtil.bind(headerView!!)
        // A new adapter wraps the same dataList on each load. Without a context the adapter stays
        // null and the header is not added.
        mHomeAdapter = context?.let { HomeAdapter(it, dataList) }
        mHomeAdapter?.addHeaderView(binding?.root!!)
        if (dataBean.bannerVoList != null) {
            bannerVoList = dataBean.bannerVoList as ArrayList<HomeBean.DataBean.BannerVoListBean>
        }
        if (binding != null) {
            if (bannerVoList.size > 0) {
                BaseTools.setGroupLayoutParams(binding!!.banner, 30, 0.38f)
                binding!!.banner.setAdapter(object : BGABanner.Adapter<ImageView, HomeBean.DataBean.BannerVoListBean> {
                    override fun fillBannerItem(
                            banner: BGABanner?,
                            view: ImageView?,
                            bean: HomeBean.DataBean.BannerVoListBean?,
                            i: Int
                    ) {
                        assert(bean != null)
                        // Each item's siteUrl is resolved to an OSS path before loading, and the
                        // loading image fills both image-resource arguments.
                        val ossPath = OssService.getOssPath(bean?.siteUrl)
                        GlideUtils.loadImageView(
                                activity,
                                ossPath,
                                R.mipmap.common_img_loading_width,
                                R.mipmap.common_img_loading_width,
                                view
                        )
                    }
                })
                binding!!.banner.setData(bannerVoList, null)
                binding!!.banner.setDelegate(object : BGABanner.Delegate<ImageView, HomeBean.DataBean.BannerVoListBean> {
                    override fun onBannerItemClick(
                            banner: BGABanner?,
                            view: ImageView?,
                            bean: HomeBean.DataBean.BannerVoListBean?,
                            i: Int
                    ) {
                        // Only jumpType and jumpUrl carry over into the PushAction handed to
                        // BaseTools.setMessageClickListener.
                        val action = PushAction()
                        action.jumpType = bean?.jumpType
                        action.jumpUrl = bean?.jumpUrl
                        BaseTools.setMessageClickListener(context, action)
                    }
                })
                // With a single image there is nothing to rotate, so autoplay is turned off; two
                // or more images keep it.
                if (bannerVoList.size == 1) {
                    binding!!.banner.setAutoPlayAble(false)
                }
                binding!!.banner.visibility = View.VISIBLE
            } else {
                binding!!.banner.visibility = View.GONE
            }
            // The title is cleared first so that branches which don't set it, such as an unbought
            // trial, show no stale text.
            binding!!.tvCourseTitle.text = ""
            binding!!.tvChildTopic.text = dataBean.babyTopic
            binding!!.tvParentTopic.text = dataBean.parentTopic
            // Formal buyers get the paid panel and the introduction row. The buy panels are hidden
            // and get no click listeners in this branch.
            if (dataBean.isFormalLessonBuyFlag) {
                binding!!.tvExperience.text = getString(R.string.home_formal_class_title)
                binding!!.tvCourseTitle.text = dataBean.formalLessonName
                binding!!.rlIntroduction.visibility = View.VISIBLE
                binding!!.tvStagIntroductioneTrial.visibility = View.GONE
                binding!!.llTrialTitl.visibility = View.VISIBLE
                binding!!.rlExperiencePayed.visibility = View.VISIBLE
                binding!!.rlExperienceBuy.visibility = View.GONE
                binding!!.llFormalTitle.visibility = View.GONE
                binding!!.rlClassBuy.visibility = View.GONE
                // Only a touch listener is set here, so the stage introduction scales when pressed
                // but onClick never receives it.
                binding?.tvStageIntroduction?.setOnTouchListener(this)
                binding!!.tvChild.text = getString(R.string.child_month_name)
            } else {
                // No formal purchase: the buy panels get click and touch listeners, then their
                // visibility is decided by the trial purchase, camp expiry and sell-out flags.
                binding?.rlExperienceBuy?.setOnClickListener(this)
                binding?.rlExperienceBuy?.setOnTouchListener(this)
                binding?.rlClassBuy?.setOnClickListener(this)
                binding?.rlClassBuy?.setOnTouchListener(this)
                binding!!.rlIntroduction.visibility = View.GONE
                binding!!.tvStageIntroduction.visibility = View.GONE
                binding!!.tvStagIntroductioneTrial.visibility = View.GONE
                binding!!.tvExperience.text = getString(R.string.home_trial_class_title)
                if (dataBean.isTrialLessonBuyFlag) {
                    binding!!.tvCourseTitle.text = dataBean.campLearnName
                    binding!!.rlExperienceBuy.visibility = View.GONE
                    binding!!.rlExperiencePayed.visibility = View.VISIBLE
                    binding!!.tvChild.text = getString(R.string.child_week_name)
                } else {
                    binding!!.tvCourseTitle.text = ""
                    binding!!.rlExperienceBuy.visibility = View.VISIBLE
                    binding!!.rlExperiencePayed.visibility = View.GONE
                    // An expired camp hides both the trial title row and the buy panel.
                    if (dataBean.isCampExpiredFlag) {
                        binding!!.llTrialTitl.visibility = View.GONE
                        binding!!.rlExperienceBuy.visibility = View.GONE
                    } else {
                        binding!!.llTrialTitl.visibility = View.VISIBLE
                        binding!!.rlExperienceBuy.visibility = View.VISIBLE
                        binding!!.rlExperiencePayed.visibility = View.GONE
                        // When sold out, the out label replaces the details link.
                        if (dataBean.isSaleEmptyFlag) {
                            binding!!.tvOut.visibility = View.VISIBLE
                            binding!!.tvFindOutDetail.visibility = View.GONE
                        } else {
                            binding!!.tvOut.visibility = View.GONE
                            binding!!.tvFindOutDetail.visibility = View.VISIBLE
                        }
                        binding!!.tvSaleOut.text = "已售${dataBean.sold}"
                        binding!!.tvSaleMax.text = "限量${dataBean.limitCount}"
                        binding!!.tvStartClass.text = "开课时间${dataBean.startClass}"
                        binding!!.tvPrice.text = "¥${dataBean.currentPrice}"
                        binding!!.tvPriceOriginal.text = "原价¥${dataBean.originalPrice}"
                        // Assigns both flags at once, replacing any earlier paint flags, so the
                        // original price is struck through and still anti-aliased.
                        binding!!.tvPriceOriginal.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                        // Both lesson names must be non-null while the buy panel is shown; a null
                        // one throws at the !!.
                        binding!!.tvPriceName.text = dataBean.campLearnName!!
                        // The trial name is also stored in the fragment's preferences under
                        // TRIAL_CLASS_NAME.
                        getSp().put(Constants.TRIAL_CLASS_NAME, dataBean.campLearnName.toString())
                        binding!!.tvClassName.text = dataBean.formalLessonName!!
                    }
                }
                binding!!.tvThoughtImages.text = dataBean.abilityLabel1
                binding!!.tvThoughtSports.text = dataBean.abilityLabel2
                // Runs in every non-formal case and overwrites the class name set above.
                binding!!.tvClassName.text = dataBean.formalLessonName
            }
            // Parent, child and more entries are wired in every branch; only parent and child also
            // get press scaling.
            binding?.llParent?.setOnClickListener(this)
            binding?.llParent?.setOnTouchListener(this)
            binding?.llChild?.setOnClickListener(this)
            binding?.llChild?.setOnTouchListener(this)
            binding?.rlMore?.setOnClickListener(this)
        }

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_class_buy -> {
                // The class purchase page opens only when AccountManager reports a login, and
                // isFastClick then drops rapid repeat taps.
                if (AccountManager.getInstance().isLoginAndJumpLoginActivity) {
                    if (BaseTools.isFastClick()) {
                        return
                    }
                    WebViewActivity.loadUrl(context, getString(R.string.common_h5_title), BaseUrl.H5_BABY_EDIT, "体验课营销页", false)
                }
            }
            R.id.rl_experience_buy -> {
                // This entry skips the login check and only drops rapid repeat taps.
                if (BaseTools.isFastClick()) {
                    return
                }
                WebViewActivity.loadUrl(context, getString(R.string.common_h5_title), BaseUrl.H5_MARKETING, "正式课营销页", false)
            }
            R.id.ll_child -> {
                // Child and parent entries choose the formal or trial activity by the same flag
                // that set learnType. These listeners are attached only in initHeaderView, after
                // learnType is set, so the !! holds.
                if (dataBean.isFormalLessonBuyFlag) {
                    LearnChildFormalActivity.launchActivity(activity!!, learnType!!, "")
                } else {
                    LearnChildTrialActivity.launchActivity(activity!!, learnType!!, "")
                }
            }
            R.id.ll_parent -> {
                LogUtils.e("点击了家长学")
                if (dataBean.isFormalLessonBuyFlag) {
                    LearnParentFormalActivity.launchActivity(activity!!, learnType!!, "")
                } else {
                    LearnParentTrialActivity.launchActivity(activity!!, learnType!!, "")
                }
            }
            R.id.rl_more -> {
                PictureBookParkActivity.launchActivity(activity!!, "")
            }
            R.id.tv_stage_introduction -> {
            }
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(this@HomeFragment, msg)
        // Network failures get the no-network view and any other code gets the generic error view.
        // The code is passed to checkToken in either case.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
        AccountManager.getInstance().checkToken(errorCode)
    }

    override fun showLoading() {
        if (!isRefresh) {
            isRefresh = true
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        // Ends the pull animation whether or not a pull started it, then reveals the content.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh()
        }
        mLayoutStatusView?.showContent()
    }

    fun getColor(colorId: Int): Int {
        // Resolved through the fragment's resources, which requires the fragment to be attached to
        // a context.
        return resources.getColor(colorId)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Shrinking to 0.99 gives press feedback; ACTION_UP or ACTION_CANCEL restores scale 1.
                v?.scaleX = 0.99f
                v?.scaleY = 0.99f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v?.scaleX = 1f
                v?.scaleY = 1f
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still fires on
        // release.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in initView.
        mPresenter.detachView()
    }

    companion object {
        /**
         * The Bundle is left empty; the title is kept only in this instance's mTitle field.
         */
        fun getInstance(title: String): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            fragment.mTitle = title
            return fragment
        }
    }
}
