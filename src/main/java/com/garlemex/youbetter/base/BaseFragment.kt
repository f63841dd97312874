package com.garlemex.youbetter.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.utils.ProgressDialog
import com.garlemex.youbetter.view.MultipleStatusView

/**
 * Base of the main tabs, which sit in a ViewPager that keeps all of them resumed. A tab counts as
 * visible while its view exists, it is resumed and its user-visible hint is set: onVisible runs
 * each time it becomes visible (onFirstUserVisible before the first one), onInvisible each time it
 * stops being visible.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The "user_info" store, the same as BaseActivity.sp.
     */
    @JvmField
    val sp: SPUtils = SPUtils.getInstance(Constants.USER_INFO)

    /**
     * 多种状态的 View 的切换
     */
    @JvmField
    var mLayoutStatusView: MultipleStatusView? = null

    private var mLoadingDialog: ProgressDialog? = null

    private var isViewPrepared = false

    private var isFirstUserVisible = true

    private var isVisibleNow = false

    private var isResumedNow = false

    fun getSp(): SPUtils = sp

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        isViewPrepared = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchVisibility()
    }

    override fun onResume() {
        super.onResume()
        isResumedNow = true
        dispatchVisibility()
    }

    override fun onPause() {
        super.onPause()
        isResumedNow = false
        dispatchVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewPrepared = false
        dismissLoading()
    }

    private fun dispatchVisibility() {
        val visible = isViewPrepared && isResumedNow && userVisibleHint
        if (visible && !isVisibleNow) {
            isVisibleNow = true
            if (isFirstUserVisible) {
                isFirstUserVisible = false
                onFirstUserVisible()
            }
            onVisible()
        } else if (!visible && isVisibleNow) {
            isVisibleNow = false
            onInvisible()
        }
    }

    /**
     * 加载布局
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化 View, once the fragment's view exists
     */
    abstract fun initView()

    /**
     * The first time the tab is shown
     */
    open fun onFirstUserVisible() {
    }

    /**
     * Every time the tab is shown
     */
    open fun onVisible() {
    }

    /**
     * Every time the tab is hidden or paused
     */
    open fun onInvisible() {
    }

    open fun showLoading() {
        val activity = activity ?: return
        if (mLoadingDialog == null) {
            mLoadingDialog = ProgressDialog(activity)
        }
        mLoadingDialog?.show()
    }

    open fun dismissLoading() {
        try {
            mLoadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
