/*
 * Builds the settings screen. initView reads the account state once, decides which rows are
 * visible and which take clicks, and then onClick sends each row's id to navigation, cache
 * clearing or logout. Logged-out users don't see the logout, cancel-account or bind-phone rows.
 * The WeChat and phone bind rows get click listeners only while unbound, so a bound row shows its
 * stored value. Cache clearing goes through a bottom confirm dialog, then a progress dialog held
 * for 1.5 s before a success toast, and launchActivity is the entry point that drops rapid repeat
 * taps.
 */
package com.garlemex.youbetter.ui.mine

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.utils.AnimUtil
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.CleanMessageUtil
import com.garlemex.youbetter.utils.DeepLinkUtil
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.dialog.DialogClickMiddleImp
import com.garlemex.youbetter.utils.webview.WebViewActivity
import kotlinx.android.synthetic.main.mine_setting_activity.*

/**
 * 设置页面
 */
class MineSettingActivity : BaseActivity(), View.OnClickListener{


    // Holds the dialog returned by showBottomDoubleDialog, replaced on every onClean call.
    private var doubleDialog : Dialog? =null

    override fun start() {

    }
    //已绑定微信
    private val bindWechatFlag: Boolean by lazy {
        AccountManager.getInstance().isWxbindFlag()
    }

    //已绑定手机号码
    private val bindPhoneFlag: Boolean by lazy {
        !TextUtils.isEmpty(AccountManager.getInstance().getPhoneNum())
    }



    override fun layoutId(): Int {
        return R.layout.mine_setting_activity
    }

    override fun initView() {
        this.toolbar.setTbTitle("设置")

        // Login state is read only here in initView, so the row visibility reflects the state at
        // the moment the screen was built.
        if (AccountManager.getInstance().isLogin()){
            ll_logout.visibility = View.VISIBLE
            AnimUtil.setOnTouchScaleAnimation(ll_logout)

            rl_cancel_account.visibility = View.VISIBLE
            rl_bind_phone.visibility = View.VISIBLE
        }else{
            ll_logout.visibility = View.GONE
            rl_cancel_account.visibility = View.GONE
            rl_bind_phone.visibility = View.GONE
        }


        //判断是否绑定微信
        if (AccountManager.getInstance().isWxbindFlag()){
            tv_bind_wechat.text = sp.getString(Constants.WECHAT_NAME)
            iv_bind_wechat.visibility = View.GONE
        }else{
            iv_bind_wechat.setOnClickListener(this)
            tv_bind_wechat.text = ""
            iv_bind_wechat.visibility = View.VISIBLE
            rl_bind_wechat.setOnClickListener(this)
        }


        // A null or empty phone number counts as unbound, because TextUtils.isEmpty treats both as
        // empty.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getPhoneNum())){
            tv_bind_phone.text = AccountManager.getInstance().getPhoneNum()
            iv_bind_phone.visibility = View.GONE
        }else{
            rl_bind_phone.setOnClickListener(this)
            tv_bind_phone.text = ""
            iv_bind_phone.visibility = View.VISIBLE
        }

        rl_address.setOnClickListener(this)
        rl_clean_cache.setOnClickListener(this)
        rl_give_mark.setOnClickListener(this)
        rl_about_youbetter.setOnClickListener(this)
        rl_cancel_account.setOnClickListener(this)
        ll_logout.setOnClickListener(this)

    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when(v?.id){
            // The app version name is appended directly to h5_ABOUTUS with no separator added
            // here.
            R.id.rl_about_youbetter->{
                // 关于优贝乐
                WebViewActivity.loadUrl(this@MineSettingActivity,"关于优贝乐", BaseUrl.h5_ABOUTUS+BaseTools.getVersionName())
            }
            R.id.rl_give_mark->{//评分
                // Passes this app's own package name, with an empty third argument.
                DeepLinkUtil.launchAppDetail(this@MineSettingActivity, packageName, "")
            }
            R.id.rl_clean_cache->{//清理缓存
                onClean()
            }
            R.id.rl_bind_wechat->{ //绑定微信
                // The bind and cancel-account branches go ahead only when
                // isLoginAndJumpLoginActivity returns true.
                if (AccountManager.getInstance().isLoginAndJumpLoginActivity()){
                    LoginBindWechatActivity.launchActivity(this, "", false)
                }
            }
            R.id.rl_bind_phone->{ //绑定手机号
                if (AccountManager.getInstance().isLoginAndJumpLoginActivity()){
                    LoginBindPhoneActivity.launchActivity(this,null)
                }

            }
            R.id.ll_logout->{// 退出登录
                // Only logOut is called here; this screen neither finishes nor rebuilds its rows
                // in this branch.
                AccountManager.getInstance().logOut()
            }
            R.id.rl_cancel_account->{ //注销账号
                if (AccountManager.getInstance().isLoginAndJumpLoginActivity()){
                    MineCleanAccountActivity.launchActivity(this@MineSettingActivity,"")
                }

            }
        }
    }

    /**
     * 点击用户协议
     */
    fun agreeClick(v : View?){
        WebViewActivity.loadUrl(this, getString(R.string.login_user_agreement), BaseUrl.USER_AGREEMENT)
    }

    /**
     * 点击隐私政策
     */
    fun agreePrivacyClick(v : View?){
        WebViewActivity.loadUrl(this,getString(R.string.login_user_agreement_privacy), BaseUrl.USER_AGREEMENT_PRIVACY)
    }

    /**
     * 清理缓存
     */
    private fun onClean(){

        // Title and content are empty strings, and only the middle-click callback is implemented.
        doubleDialog = CustomServiceDialog.showBottomDoubleDialog(this, "", "",
            object : DialogClickMiddleImp {
                override fun clickMiddle() {
                    //清理缓存
                    CleanMessageUtil.clearAllCache()


                    // The cache is cleared synchronously before this point, so the progress dialog
                    // shows after the work is done. If mDialog is null, no progress is shown, but
                    // the delayed toast still fires.
                    mDialog?.show("清理缓存中。。。")

                    // A fixed 1500 ms wait posted on the row view runs the dismissal and toast on
                    // the main thread. The wait is not tied to how long clearing took.
                    rl_clean_cache.postDelayed({

                        mDialog?.dismiss()

                        ToastUtils.showSuccess("清理成功")

                    },1500)

                }
            })
    }

    companion object{
        fun launchActivity(activity: Context, source: String?) {
            // If isFastClick returns true, the call returns without starting anything, so a double
            // tap opens one screen.
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, MineSettingActivity::class.java)
            // The source is stored under Constants.SOURCE and may be null here.
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }
}
