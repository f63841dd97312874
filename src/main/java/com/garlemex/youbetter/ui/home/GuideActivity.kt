/*
 * Runs when launched through launchActivity with a source string. The enter button and the back
 * key both call enterMain, which stores FIRST_LOGIN as false, passes the same source on to
 * MainActivity and closes this screen.
 */
package com.garlemex.youbetter.ui.home

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.ui.MainActivity
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 首次启动引导页: leaving it marks the first start as done and enters the main screen.
 */
class GuideActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.activity_guide

    override fun initData() {
    }

    override fun initView() {
        tv_enter.setOnClickListener { enterMain() }
    }

    override fun start() {
    }

    override fun onBackPressed() {
        enterMain()
    }

    private fun enterMain() {
        SPUtils.getInstance().put(Constants.FIRST_LOGIN, false)
        // A missing SOURCE extra becomes an empty string, so MainActivity gets a non-null source
        // even when this screen was started without one.
        MainActivity.launchActivity(this, intent.getStringExtra(Constants.SOURCE) ?: "")
        finish()
    }

    companion object {
        @JvmStatic
        fun launchActivity(context: Activity, source: String) {
            val intent = Intent(context, GuideActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            context.startActivity(intent)
        }
    }
}
