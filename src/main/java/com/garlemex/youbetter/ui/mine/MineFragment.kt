/*
 * Renders the user's personal page and keeps it in step with the server profile. Each time the
 * page becomes visible it fetches the profile when logged in, or resets the baby card to its empty
 * state when not. The response drives the avatar, nickname, baby card, level badge, earnings
 * summary and campus entry, and it is cached in AccountManager and preferences. Clicks on most
 * entries pass through one login-checked onClick that opens web pages, activities or the withdraw
 * dialog. Requests collect in disList and are disposed when the page hides, while EventBus stays
 * registered from initView until onDestroyView.
 */
package com.garlemex.youbetter.ui.mine

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseFragment
import com.garlemex.youbetter.base.common.EventMange
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.event.MineUpdateEvent
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.dialog.DialogClickWithdrawMiddleImp
import com.garlemex.youbetter.utils.scheduler.RxUtils
import com.garlemex.youbetter.utils.webview.WebViewActivity
import com.garlemex.youbetter.view.MineHorizonalView
import com.garlemex.youbetter.view.MineVerticalView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click and touch listener, so most entries share one onClick that dispatches on
 * the view id and one onTouch that gives press feedback.
 */
class MineFragment : BaseFragment() ,View.OnClickListener ,View.OnTouchListener {

    private var mTitle: String? = null
    /**
     * Last balance received from getUserInfo or getSummaryData and offered by the withdraw dialog;
     * it stays 0.0 until a response carrying a summary arrives.
     */
    private var mineBalance:Double = 0.0
    /**
     * Copied from userLevel on each profile load and combined with isCampusEmployeeFlag into
     * shareFlag for the invite URL: level 0 with campus flag true still gives shareFlag=true.
     */
    var userLevers = 0
    /**
     * True only when the server sends campusEmployeeFlag == 1; any other value, such as 0 or 2,
     * gives false.
     */
    var isCampusEmployeeFlag = false


    /**
     * Runs on every show, so the profile is refetched each time. The logged-out branch only resets
     * the baby card; the nickname and hint were set once in initView.
     */
    override fun onVisible() {
        if (AccountManager.getInstance().isLogin()) {
            getUserInfo()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_child_info).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.iv_child_sex).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_child_year).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_child_none).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_child_add).visibility = View.VISIBLE
        }
        // Starts the page statistic that onInvisible ends with onPageEnd under the same page name.
        StatService.onPageStart(context, "MineFragment")
    }



    companion object {
        fun getInstance(title: String): MineFragment {
            val fragment = MineFragment()
            // The title is set on the instance rather than stored in the arguments bundle, so an
            // instance the framework recreates comes back with mTitle null.
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onFirstUserVisible() {}

    /**
     * Registers for EventBus events here; onDestroyView unregisters, and EventBus rejects
     * registering the same subscriber twice, so this must run once per created view.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        if (AccountManager.getInstance().isLogin()) {
            requireView().findViewById<TextView>(R.id.tv_not_login_hint).visibility = View.GONE
            // Shows the cached nickname at once so a logged-in user sees a name before the network
            // profile arrives; getUserInfo later overwrites it.
            requireView().findViewById<TextView>(R.id.tv_nickname).text =
                SPUtils.getInstance(Constants.USER_INFO).getString(Constants.NICKNAME, "")
        } else {
            requireView().findViewById<TextView>(R.id.tv_not_login_hint).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_nickname).text = "登录／注册"
        }

        // Every view given this listener ends up in onClick's when on v.id, behind its login
        // check.
        val listener: View.OnClickListener = this
        requireView().findViewById<RelativeLayout>(R.id.rl_my_earnings).setOnClickListener(listener)
        requireView().findViewById<ImageView>(R.id.iv_header).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.tv_child_add).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.tv_nickname).setOnClickListener(listener)
        requireView().findViewById<MineHorizonalView>(R.id.item_invite).setOnClickListener(listener)
        requireView().findViewById<MineHorizonalView>(R.id.item_message).setOnClickListener(listener)
        requireView().findViewById<MineHorizonalView>(R.id.item_order).setOnClickListener(listener)
        requireView().findViewById<MineHorizonalView>(R.id.item_fans).setOnClickListener(listener)
        requireView().findViewById<MineHorizonalView>(R.id.item_feedback)
            .setOnClickListener(listener)
        // Settings uses its own listener, so it opens without the login check that onClick
        // applies.
        requireView().findViewById<MineHorizonalView>(R.id.item_setting)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MineSettingActivity.launchActivity(requireContext(), EventMange.MINE)
                }
            })

        requireView().findViewById<ImageView>(R.id.iv_video).setOnClickListener(listener)

    }

    /**
     * Each request appends its Disposable here; onInvisible disposes every entry so late responses
     * stop touching views after the page hides.
     */
    private var disList = ArrayList<Disposable>()
    /**
     * Last profile received; processBabyData and the baby entries in onClick read it, and it is an
     * empty DataBean until the first successful load.
     */
    var dataBean = MineUserInfoBean.DataBean()


    /**
     * 获取用户信息数据
     */
    private fun getUserInfo() {
        // Requests run on the io scheduler and results arrive on the main thread through
        // RxUtils.ioToMain. A success code with data caches and renders the profile. Any other
        // code goes to checkToken. A failed request is only logged.
        val dis = RetrofitManager.getService().getUserInfo().compose(RxUtils.ioToMain())
            .subscribe(Consumer {
                // Any exception thrown while filling the views is caught and dropped here, so the
                // update just stops partway.
                try {
                    if (it.code == Constants.SUCCESS_CODE) {
                        val data = it.data
                        if (data != null) {
                            dataBean = data
                            // Stores the profile, avatar included, before any view work, so the
                            // cache is updated even if filling the views later throws.
                            AccountManager.getInstance().setUserProfile(dataBean)
                            //头像
                            val image = data.avatar
                            var ossPath = ""
                            if (image != null && image.startsWith("http")) {
                                ossPath = image
                            } else {
                                ossPath = OssService.getOssPath(image)
                            }
                            GlideUtils.loadRoundImageView(
                                requireContext(),
                                ossPath,
                                requireView().findViewById<ImageView>(
                                    R.id.iv_header
                                )
                            )
                            //昵称
                            requireView().findViewById<TextView>(R.id.tv_nickname).text =
                                data.nickname
                            //中间提示
                            requireView().findViewById<TextView>(R.id.tv_not_login_hint).visibility =
                                View.GONE
                            //宝宝信息
                            processBabyData()

                            userLevers = data.userLevel
                            // Persists the level next to the other user info in the USER_INFO
                            // preferences.
                            SPUtils.getInstance(Constants.USER_INFO).put(Constants.USER_LEVER,data.userLevel)
                            isCampusEmployeeFlag = data.campusEmployeeFlag == 1
                            //是否显示campus
                            requireView().findViewById<MineHorizonalView>(R.id.tv_mine_campus).visibility =
                                View.GONE
                            // Members are users with level above 0 or campus employees: level 0
                            // and flag 1 shows the title, fans and earnings, while level 0 and
                            // flag 0 hides all three.
                            if (data.userLevel > 0 || data.campusEmployeeFlag == 1) {
                                requireView().findViewById<TextView>(R.id.tv_status).text =
                                    data.userTitle
                                requireView().findViewById<TextView>(R.id.tv_status).visibility =
                                    View.VISIBLE
                                requireView().findViewById<MineHorizonalView>(R.id.item_fans).visibility =
                                    View.VISIBLE
                                if (it.data?.dataSummary != null) {
                                    // Takes a local copy of it.data so the compiler can smart-cast
                                    // it to non-null before dataSummary is read.
                                    val dataByBean = it.data
                                    if (dataByBean != null &&dataByBean.dataSummary != null) {
                                        val dataSummaryBean = dataByBean.dataSummary!!
                                        requireView().findViewById<RelativeLayout>(R.id.ll_vip_earnings)
                                            .visibility = View.VISIBLE
                                        requireView().findViewById<MineVerticalView>(R.id.item_summary_total)
                                            .setDesText(dataSummaryBean.totalAmount.toString())
                                        requireView().findViewById<MineVerticalView>(R.id.item_summary_today)
                                            .setDesText(dataSummaryBean.todayAmount.toString())
                                        requireView().findViewById<MineVerticalView>(R.id.item_summary_month)
                                            .setDesText(dataSummaryBean.monthAmount.toString())
                                        mineBalance = dataSummaryBean.balance
                                        requireView().findViewById<TextView>(R.id.tv_balance).text =
                                            dataSummaryBean.balance.toString()
                                        // The withdraw button gets its listeners only when a
                                        // summary is present, so without one it never reaches
                                        // onClick.
                                        requireView().findViewById<TextView>(R.id.tv_withdraw)
                                            .setOnClickListener(this)
                                        requireView().findViewById<TextView>(R.id.tv_withdraw)
                                            .setOnTouchListener(this)
                                    }
                                } else {
                                    requireView().findViewById<RelativeLayout>(R.id.ll_vip_earnings).visibility =
                                        View.GONE
                                }
                                // The campus entry needs both the employee flag of 1 and
                                // campusMasterFlag true; an employee without the master flag sees
                                // no entry.
                                if (data.campusEmployeeFlag == 1 && data.campusMasterFlag) {
                                    requireView().findViewById<MineHorizonalView>(R.id.tv_mine_campus).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<MineHorizonalView>(R.id.tv_mine_campus)
                                        .setOnClickListener(this)
                                }
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.ll_vip_earnings).visibility =
                                    View.GONE
                                requireView().findViewById<TextView>(R.id.tv_status).visibility =
                                    View.GONE
                                requireView().findViewById<MineHorizonalView>(R.id.item_fans).visibility =
                                    View.GONE
                            }
                        }
                    } else {
                        // Non-success codes go to checkToken with the code, which may handle an
                        // expired login.
                        AccountManager.getInstance().checkToken(it.code)
                    }
                } catch (e: Exception) {

                }
            }, Consumer {
                // Network and parse failures are turned into a message by ExceptionHandle and only
                // logged; the views keep their previous content.
                LogUtils.e(ExceptionHandle.handleException(it))
            })
        disList.add(dis)
    }

    /**
     * Icon drawn at the left of tv_child_add, chosen by processBabyData on each call: change icon
     * with a baby, add icon without.
     */
    var drawable: Drawable? = null

    /**
     * Switches the baby card between two states from dataBean. With a baby it makes the card
     * clickable and fills the avatar, name, age in months and gender icon, labelled as edit.
     * Without one it removes the click, shows the placeholder and the add prompt.
     */
    private fun processBabyData() {
        val data = dataBean
        // A null haveBabyFlag counts as no baby.
        if (data.haveBabyFlag == true) {
            requireView().findViewById<LinearLayout>(R.id.rl_child_message).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.rl_child_message)
                .setOnTouchListener(this)
            if (!TextUtils.isEmpty(data.babyAvatar)) {
                var ossPath = ""
                val image = data.babyAvatar
                // Same rule as the profile avatar: "http" URLs pass through, other values are
                // resolved as OSS paths.
                if (image!!.startsWith("http")) {
                    ossPath = image
                } else {
                    ossPath = OssService.getOssPath(image)
                }
                // Skips the load when resolution yields an empty path, leaving whatever image the
                // view already shows.
                if (!TextUtils.isEmpty(ossPath)) {
                    GlideUtils.loadRoundImageView(
                        requireContext(),
                        ossPath,
                        requireView().findViewById<ImageView>(R.id.iv_child_header)
                    )
                }

            } else {
                // Loads the placeholder only while the fragment still has a context.
                context?.let {
                    Glide.with(it).load(R.mipmap.mine_child_holder_icon)
                        .into(requireView().findViewById<ImageView>(R.id.iv_child_header))
                }
            }
            // AccountManager.setUserProfile in getUserInfo has already stored the avatar, with or
            // without a baby. The invite entry in onClick reads this stored value, not dataBean.
            if (!TextUtils.isEmpty(data.avatar)) {
                sp.put(Constants.AVATAR, data.avatar)
            }

            requireView().findViewById<LinearLayout>(R.id.ll_child_info).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_child_year).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_child_none).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_child_add).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_child_name).text = data.babyName
            requireView().findViewById<TextView>(R.id.tv_child_year).text =
                data.babyMonthAge.toString()

            // Only babyGender == 0 selects the girl icon; null, 1 or any other value selects the
            // boy icon.
            val resid =
                if (data.babyGender == null || data.babyGender != 0) R.mipmap.mine_sex_boy_icon else R.mipmap.mine_sex_girl_icon
            context?.let {
                Glide.with(it).load(resid)
                    .into(requireView().findViewById<ImageView>(R.id.iv_child_sex))
            }

            drawable = resources.getDrawable(R.mipmap.mine_change_icon)
            requireView().findViewById<TextView>(R.id.tv_child_add).text = " 修改"
        } else {
            requireView().findViewById<LinearLayout>(R.id.rl_child_message).setOnClickListener(null)
            Glide.with(requireContext()).load(R.mipmap.mine_child_holder_icon)
                .into(requireView().findViewById<ImageView>(R.id.iv_child_header))
            requireView().findViewById<LinearLayout>(R.id.ll_child_info).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_child_year).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_child_none).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_child_add).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_child_add).text = "添加宝宝"
            drawable = resources.getDrawable(R.mipmap.mine_add_icon)

        }
        // setCompoundDrawables draws a drawable only if it has bounds, so they are set to the
        // icon's minimum size; without this the icon would not appear.
        drawable?.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight()); //设置边界
        requireView().findViewById<TextView>(R.id.tv_child_add).setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * 获取我的收益
     */
    fun getSummaryData() {
        // Refreshes the summary views, the balance text and mineBalance, which the withdraw dialog
        // offers.
        val dis =
            RetrofitManager.getService().getUserDetail(1, 5).compose(RxUtils.ioToMain()).subscribe(
                Consumer {
                    // Only a success code with data updates the views; other codes are ignored
                    // here, with no token check as in getUserInfo.
                    if (it.code == Constants.SUCCESS_CODE) {
                        val dataByBean = it.data
                        if (dataByBean != null) {
                            // Shows the earnings block on any successful response, even for users
                            // whom getUserInfo had hidden it for.
                            requireView().findViewById<RelativeLayout>(R.id.ll_vip_earnings).visibility =
                                View.VISIBLE
                            requireView().findViewById<MineVerticalView>(R.id.item_summary_total)
                                .setDesText(dataByBean.totalAmount.toString())
                            requireView().findViewById<MineVerticalView>(R.id.item_summary_today)
                                .setDesText(dataByBean.todayAmount.toString())
                            requireView().findViewById<MineVerticalView>(R.id.item_summary_month)
                                .setDesText(dataByBean.monthAmount.toString())
                            mineBalance = dataByBean.balance
                            requireView().findViewById<TextView>(R.id.tv_balance).text =
                                dataByBean.balance.toString()
                        }
                    }

                }, Consumer {
                    LogUtils.e(ExceptionHandle.handleException(it))
                })
        disList.add(dis)
    }

    override fun onClick(v: View?) {
        // A false result from the login check or a null view ends the click before any entry is
        // opened.
        if (!AccountManager.getInstance().isLoginAndJumpLoginActivity() || v == null) {
            return
        }
        when (v.id) {
            //收益详情
            R.id.rl_my_earnings -> {
                WebViewActivity.loadUrl(v.context, "我的收益", BaseUrl.h5_EARTHING_LIST)
            }
            //个人信息
            R.id.iv_header -> {
                MinePersonalInfoActivity.launchActivity(v.context, EventMange.MINE)
            }
            //宝宝信息修改、添加新宝宝
            R.id.tv_child_add, R.id.rl_child_message -> {
                // Passes haveBabyFlag from the last loaded profile, which is still null if no
                // profile has loaded yet.
                MineChildInfoActivity.launchActivity(
                        v.context,
                        dataBean.haveBabyFlag
                    )
            }
            //我的消息
            R.id.item_message -> {
                WebViewActivity.loadUrl(v.context, "我的消息", BaseUrl.h5_MESS_NOTIFY)
            }
            //订单查询
            R.id.item_order -> {
                WebViewActivity.loadUrl(v.context, "我的订单", BaseUrl.h5_ORDER_LIST)
            }
            //我的粉丝
            R.id.item_fans -> {
                WebViewActivity.loadUrl(v.context, "我的粉丝", BaseUrl.h5_FANS_LIST)
            }
            //意见反馈
            R.id.item_feedback -> {
                MineFeedbackActivity.launchActivity(v.context, "")
            }
            //邀请有礼
            R.id.item_invite -> {
                var url = ""
                // The avatar comes from the stored preferences, written by setUserProfile and
                // processBabyData, not from dataBean.
                val userHead = sp.getString(Constants.AVATAR)
                val shareFlag = userLevers >0 || isCampusEmployeeFlag
                if (userHead!!.startsWith("http")) {
                    url = BaseUrl.MINE_INVITE + userHead+"&shareFlag=" + shareFlag
                } else {
                    url = BaseUrl.MINE_INVITE + OssService.getOssPath(userHead) +"&shareFlag=" + shareFlag
                }
                WebViewActivity.loadUrl(v.context, "邀请有礼", url,false)
            }

            //校区
            R.id.tv_mine_campus -> {
                WebViewActivity.loadUrl(v.context, "我的校区", BaseUrl.MINE_CAMPUS)
            }
            //提现
            R.id.tv_withdraw -> {
                // The dialog is offered mineBalance; clickMiddle receives the entered amount as
                // text, which is converted to a Double for the request.
                CustomServiceDialog.showWithdrawDialog(requireActivity(), mineBalance,
                    object : DialogClickWithdrawMiddleImp {
                        override fun clickMiddle(amount: String) {
                            // The loading indicator is dismissed in both the success and error
                            // consumers, so every finished request clears it.
                            showLoading()
                            RetrofitManager.getService()
                                .getwithdraw(amount.toDouble())
                                .compose(RxUtils.ioToMain())
                                .subscribe(Consumer {
                                    dismissLoading()
                                    LogUtils.e(it.msg)
                                    if (it.code == Constants.SUCCESS_CODE) {
                                        ToastUtils.showSuccess(it.msg)
                                        // After a successful withdraw, only the summary is
                                        // refetched, which refreshes the balance text and
                                        // mineBalance.
                                        getSummaryData()
                                    } else {
                                        ToastUtils.showWarn(it.msg)
                                    }
                                }, Consumer {
                                    dismissLoading()
                                    LogUtils.e(ExceptionHandle.handleException(it))
                                    ToastUtils.showWarn(ExceptionHandle.handleException(it))

                                })
                        }
                    })
            }
        }
    }

    /**
     * Shrinks the view slightly while it is pressed and restores it on release or cancel.
     * Returning false lets the click still go through.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The pivot defaults to the view centre, so a 300px wide row shrinks to about
                // 297px, 1.5px in from each side.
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
    /**
     * Delivered on the main thread, so getUserInfo can update views directly; any MineUpdateEvent
     * posted while registered refetches the profile, even while the page is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event:MineUpdateEvent){
        getUserInfo()
    }

    /**
     * Unregisters here rather than in onInvisible, so update events received while the page is
     * hidden still trigger a refetch.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Disposes every request started so far, including ones already finished, and closes the page
     * statistic opened in onVisible.
     */
    override fun onInvisible() {
        super.onInvisible()
        for (disposable in disList) {
            RxUtils.dispose(disposable)
        }
        StatService.onPageEnd(context, "MineFragment")
    }
}
