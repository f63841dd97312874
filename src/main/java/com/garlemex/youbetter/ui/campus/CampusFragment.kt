/*
 * Shows a list of campuses near the user, requesting it with the current longitude and latitude
 * each time the page becomes visible, or with 0.0/0.0 when location permission is missing. The
 * FollowContract.View callback setFollowInfo rebuilds the whole screen on every response: it
 * refills the list behind a placeholder slot, creates a new adapter, and inflates a fresh header
 * holding the address, the banner carousel and an empty-state panel. Tapping a campus sends a
 * reservation request straight through the Retrofit service, and a successful reservation reloads
 * the list. The presenter is attached in initView and detached in onDestroyView, and isRefresh
 * decides whether showLoading covers the page.
 */
package com.garlemex.youbetter.ui.campus

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseFragment
import com.garlemex.youbetter.databinding.LayoutCamposTopViewBinding
import com.garlemex.youbetter.mvp.contract.FollowContract
import com.garlemex.youbetter.mvp.model.bean.CampusListBean
import com.garlemex.youbetter.mvp.model.bean.PushAction
import com.garlemex.youbetter.mvp.model.bean.RequestCampusSubscribe
import com.garlemex.youbetter.mvp.presenter.CampusPresenter
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.showToast
import com.garlemex.youbetter.ui.adapter.CampusAdapter
import com.garlemex.youbetter.ui.adapter.SpacesGridItemDecoration
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.LocationUtils
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.scheduler.RxUtils
import com.garlemex.youbetter.utils.tracker.EventManager
import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_campus.*

class CampusFragment : BaseFragment(), FollowContract.View {


    /**
     * 是否有定位权限
     */
    private var isHasPermissionFlag = false
    // Bound to the header inflated in setFollowInfo and replaced on every successful response, so
    // it always points at the newest header.
    var binding: LayoutCamposTopViewBinding? = null
    // Recreated on every successful response instead of being updated with the new data.
    private var mAdapter: CampusAdapter? = null
    private var mTitle: String? = null

    // Created on first use; initView attaches this fragment to it before any request is made.
    internal val mPresenter: CampusPresenter by lazy { CampusPresenter() } ////初始化presente
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this.activity!!) }


    // After a response, index 0 always holds an empty CampusesBean that stands for the banner
    // slot, and real campuses start at index 1.
    var data = ArrayList<CampusListBean.DataBean.CampusesBean>()


    private var page = 1
    // Stays 0.0 when permission is missing, or when no location fix has ever been read; these
    // values are sent with every list request.
    var lon: Double = 0.0
    var lat: Double = 0.0
    // Set by pull-to-refresh and by the first showLoading call, and nothing here clears it. So the
    // full-page loading view appears at most once per fragment instance.
    private var isRefresh = false
    private var mMaterialHeader: MaterialHeader? = null

    private val NOT_NOTICE = 2


    companion object {

        /**
         * Returns a fragment with an empty arguments bundle; the title is written straight to the
         * field.
         */
        fun getInstance(title: String): CampusFragment {
            val sf = CampusFragment()
            sf.arguments = Bundle()
            sf.mTitle = title
            return sf
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_campus

    }


    override fun initView() {

        mPresenter.attachView(this) ///关联mvp

        mLayoutStatusView = multipleStatusView

        mRefreshLayout.setEnableHeaderTranslationContent(true)
        // The refresh sets isRefresh so showLoading does not replace the list with the loading
        // view, then re-requests with the last known coordinates.
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mPresenter.requestCampusList(lon, lat)
            }
        })
        // The pull gesture is turned off, but the listener above stays registered.
        mRefreshLayout.setEnableRefresh(false)
        // The cast throws if the layout's refresh header is not a MaterialHeader.
        mMaterialHeader = mRefreshLayout.refreshHeader as MaterialHeader
        mRefreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

    }


    override fun onFirstUserVisible() {

    }


    override fun onVisible() {
        super.onVisible()
        LogUtils.e("执行了 onviesible")

        // Both coarse and fine location must be granted; if either is missing, the no-permission
        // branch runs.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.getInstance().getLocation()
            // If showLocation yields null, lon and lat keep their previous values. With permission
            // but no fix, for example, 0.0/0.0 is sent while isHasPermissionFlag is true.
            LocationUtils.getInstance()?.showLocation()?.let { location ->
                lon = location.longitude
                lat = location.latitude
            }
            // The request goes out either way; this flag decides whether setFollowInfo shows the
            // returned campuses.
            isHasPermissionFlag = true
            mPresenter.requestCampusList(lon, lat)
            StatService.onPageStart(context, "CampusFragment")
        } else {
            // Resets the coordinates so a position read on an earlier visible pass is not sent
            // after permission is revoked.
            lon = 0.0
            lat = 0.0
            isHasPermissionFlag = false
            mPresenter.requestCampusList(lon, lat)
            StatService.onPageStart(context, "CampusFragment")
        }

    }


    override fun onInvisible() {
        super.onInvisible()

        // Stops location updates while hidden and closes the page-time span that onVisible opened
        // with onPageStart.
        LocationUtils.getInstance().removeLocationUpdatesListener()
        StatService.onPageEnd(context, "CampusFragment")
    }

    var headerView: View? = null

    /**
     * 是否添加 分割线
     */
    private var addItemDecorationFlag = false

    override fun setFollowInfo(campusListBean: CampusListBean?) {
        // The content view is shown before the response code is checked, so an error code also
        // leaves the content state visible.
        if (mLayoutStatusView != null) {
            mLayoutStatusView?.showContent()
        }

        campusListBean?.let { campusListBean ->
            if (campusListBean.code == Constants.SUCCESS_CODE) {

                campusListBean.data?.run {
                    // Example: with permission and 3 campuses returned, data ends with 4 entries;
                    // without permission it holds only the placeholder.
                    data.clear()
                    data.add(CampusListBean.DataBean.CampusesBean()) // 第一个位置放广告位

                    if (campuses != null && campuses.size > 0 && isHasPermissionFlag) {
                        data.addAll(campuses)
                    }

                    // Logs the coordinates, both permission states and the returned address with
                    // the campus page event.
                    EventManager.eventAction(
                            EventManager.ACTIION_CAMPUS,
                            "/crm-service/campus/campus_page_index",
                            "lon = $lon ,lat = $lat , ACCESS_COARSE_LOCATION=${ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED}, ACCESS_FINE_LOCATION=${ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED} ,address=${address}"
                    )

                    // The click listener reads from data, so it sees the list as refilled by the
                    // most recent response.
                    mAdapter = CampusAdapter(context!!, data)
                    mAdapter?.setListener(object : CampusAdapter.ItemListener {
                        override fun onItemViewClickListener(camposId: String, pos: Int) {
                            // The return inside run leaves onItemViewClickListener itself, so a
                            // campus already reserved stops here before any login check.
                            data[pos].run {
                                if (isReserveFlag) {
                                    ToastUtils.showWarn("一天内只能预约一次")
                                    return
                                }
                            }


                            //如果没有登录 弹出login请求登录
                            if (!AccountManager.getInstance().isLoginAndJumpLoginActivity()) return
                            // A bound phone number is required, because it is sent as parentPhone.
                            if (TextUtils.isEmpty(sp.getString(Constants.PHONE_NUMBER))) {
                                ToastUtils.showWarn("请先绑定手机号")
                            } else {
                                val subscribe = RequestCampusSubscribe()
                                // toLong throws NumberFormatException if the id is not numeric,
                                // and that exception is not caught in this listener.
                                subscribe.campusId = camposId.toLong()
                                subscribe.userNickname = sp.getString(Constants.NICKNAME)
                                subscribe.parentPhone = sp.getString(Constants.PHONE_NUMBER)

                                // If isRefresh is already true, this shows nothing, but
                                // dismissLoading still runs when the request ends.
                                showLoading()
                                // Held by the presenter, so detaching it in onDestroyView drops the answer.
                                mPresenter.addSubscription(RetrofitManager.service.requestCampusSubscribe(subscribe)
                                        .compose(RxUtils.ioToMain())
                                        .subscribe(
                                                { response ->
                                                    dismissLoading()
                                                    // On success, a dialog is shown and the list is
                                                    // reloaded with the same coordinates.
                                                    if (response.code == Constants.SUCCESS_CODE) {
                                                        CustomServiceDialog.showSubscribeSuccessDialog(activity)
                                                        mPresenter.requestCampusList(lon, lat)
                                                    } else ToastUtils.showWarn(response.msg)
                                                }) { e ->
                                    dismissLoading()
                                    // ExceptionHandle turns the throwable into the message shown
                                    // in the warning.
                                    ToastUtils.showWarn(ExceptionHandle.handleException(e))
                                })
                            }
                        }
                    })

                    // A new LinearLayoutManager is also set on every response.
                    mRecyclerView.adapter = mAdapter
                    mRecyclerView.layoutManager = LinearLayoutManager(context)


                    if (!addItemDecorationFlag) {
                        addItemDecorationFlag = true
                        mRecyclerView.addItemDecoration(object : SpacesGridItemDecoration(2, 10, true) {})
                    }




                    // Inflated with mRefreshLayout as parent only for its layout params;
                    // attachToRoot is false, and the adapter takes the view.
                    headerView = layoutInflater.inflate(
                            R.layout.layout_campos_top_view,
                            mRefreshLayout, false
                    )

                    binding = DataBindingUtil.bind(headerView!!)
                    // The address is hidden only when there is no permission and no address. With
                    // permission, it is shown even if empty.
                    if (!isHasPermissionFlag && TextUtils.isEmpty(address)) {
                        binding?.tvAddress?.visibility = View.GONE

                    } else {
                        binding?.tvAddress?.visibility = View.VISIBLE
                        binding?.tvAddress?.text = address
                    }

                    // 设置广告
                    val bannerList = banners
                    if (bannerList != null && bannerList.size > 0) {

                        // The banner is resized before its adapter and data are set.
                        BaseTools.setGroupLayoutParams(binding?.banner, 26, 0.46f)
                        // Each banner image is loaded from the OSS path of its siteUrl, with the
                        // loading image as placeholder and error image.
                        binding?.banner?.setAdapter(BGABanner.Adapter<ImageView, CampusListBean.DataBean.BannersBean> { banner, itemView, model, position ->
                            GlideUtils.loadImageView(activity, OssService.getOssPath(model?.siteUrl), R.mipmap.common_img_loading_width, R.mipmap.common_img_loading_width, itemView)
                        })

                        binding?.banner?.setData(bannerList, null)

                        // 设置广告的点击事件
                        binding?.banner?.setDelegate(BGABanner.Delegate<ImageView, CampusListBean.DataBean.BannersBean> { banner, itemView, model, position ->
                            var action = PushAction()
                            action.jumpUrl = model?.jumpUrl
                            action.jumpType = model?.jumpType
                            BaseTools.setMessageClickListener(context, action)
                        })

                        // With a single banner, autoplay is turned off.
                        if (bannerList.size == 1) {
                            binding?.banner?.setAutoPlayAble(false)
                        }

                        binding?.layoutBanner?.visibility = View.VISIBLE

                    } else {
                        binding?.layoutBanner?.visibility = View.GONE
                    }

                    // The header goes onto the adapter created in this pass, so headers do not
                    // pile up across reloads.
                    mAdapter?.run {
                        addHeaderView(this@CampusFragment.headerView!!)
                        setBannerSize(1)
                    }


                    // Opening "my subscriptions" requires login; isLoginAndJumpLoginActivity opens
                    // the login screen otherwise.
                    binding?.tvMineSubscribe?.setOnClickListener {
                        if (AccountManager.getInstance().isLoginAndJumpLoginActivity()) {
                            CampusSubscriberActivity.launchActivity(context!!, "")
                        }
                    }


                    // 无权限，无开始的城市，==》 没有校区
                    if (isHasPermissionFlag == false || campuses.isNullOrEmpty()) {
                        // The empty panel shows either when there is no permission or when the
                        // city has no campuses; the branch below picks the image and text for each
                        // case.
                        binding?.llNoCampus?.visibility = View.VISIBLE

                        // 配置 拨打电话
                        binding?.tvPhoneCall?.setOnClickListener {
                            // Uses the phone number from the response, falling back to the string
                            // resource when it is empty.
                            val phone = if (!TextUtils.isEmpty(campusListBean.data.phone)) campusListBean.data.phone else getString(R.string.telphone_num)
                            BaseTools.callPhone(phone)
                        }

                        // 判断是否是未开通，还是 未开启权限
                        if (isHasPermissionFlag == false) {
                            Glide.with(context!!).load(R.mipmap.campus_no_permisson).into(binding!!.ivCampusHolder)
                            binding?.tvAllow?.visibility = View.VISIBLE

                            binding?.tvAllow?.setOnClickListener {
                                // Location updates stop before app settings open; the permission
                                // is rechecked in onVisible.
                                LocationUtils.getInstance().removeLocationUpdatesListener()
                                BaseTools.launchAppDetail(activity!!.packageName)
                            }

                            binding?.tvHolderDes?.text = "允许位置信息后才可以查看附近校区"
                        } else {

                            Glide.with(context!!).load(R.mipmap.campos_none_icon).into(binding!!.ivCampusHolder)
                            binding?.tvAllow?.visibility = View.GONE
                            binding?.tvHolderDes?.text = "当前城市暂时没有开通线下校区"
                        }
                    } else { // 有权限，有校区
                        binding?.llNoCampus?.visibility = View.GONE

                    }

                }
            } else {
                // A non-success code shows the server message, and checkToken receives the code.
                ToastUtils.showWarn(campusListBean.msg)
                AccountManager.getInstance().checkToken(campusListBean.code)
            }
        }
    }

    override fun showError(errorMsg: String, errorCode: Int) {
        this.showToast(errorMsg)
        // Only NETWORK_ERROR gets the no-network view; every other code shows the generic error
        // view.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        if (!isRefresh) {
            isRefresh = true
            mLayoutStatusView?.showLoading()
        }
    }

    // finishRefresh is called whether or not a pull refresh was in progress.
    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        mRefreshLayout.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, answers held by the presenter no longer reach the view.
        mPresenter.detachView()
    }
}
