package com.garlemex.youbetter.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.utils.ProgressDialog
import com.garlemex.youbetter.view.MultipleStatusView

/**
 * Base of the app's screens. onCreate runs, in this order: beforeSetContent, setContentView(layoutId()),
 * the status bar, initData, initView, start.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The "user_info" store, the one AccountManager writes the user's profile to.
     */
    @JvmField
    val sp: SPUtils = SPUtils.getInstance(Constants.USER_INFO)

    /**
     * 多种状态的 View 的切换
     */
    @JvmField
    var mLayoutStatusView: MultipleStatusView? = null

    var mDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeSetContent()
        setContentView(layoutId())
        if (supportStatusBar()) {
            initStatusBar()
        }
        mDialog = ProgressDialog(this)
        initData()
        initView()
        start()
    }

    fun setMLayoutStatusView(mLayoutStatusView: MultipleStatusView?) {
        this.mLayoutStatusView = mLayoutStatusView
    }

    /**
     * Runs before the content view is set, e.g. for requestWindowFeature.
     */
    open fun beforeSetContent() {
    }

    /**
     * false leaves the window as it is (full-screen players).
     */
    open fun supportStatusBar(): Boolean = true

    private fun initStatusBar() {
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     *  加载布局
     */
    abstract fun layoutId(): Int

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化 View
     */
    abstract fun initView()

    /**
     * 开始请求
     */
    abstract fun start()

    open fun showLoading() {
        if (!isFinishing) {
            mDialog?.show()
        }
    }

    open fun showLoading(msg: String) {
        if (!isFinishing) {
            mDialog?.show(msg)
        }
    }

    open fun dismissLoading() {
        try {
            mDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
