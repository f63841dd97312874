/*
 * Opens the shopping address screen: launchActivity starts it with the source extra, and the base
 * class gets its layout, after which initView sets the toolbar title; start and initData do
 * nothing.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.utils.BaseTools
import kotlinx.android.synthetic.main.mine_address_activity.*

/**
 * Describe:购物收货地址
 */

class MineAddressActivity : BaseActivity() {


    companion object {

        /**
         * Repeated quick taps are dropped by BaseTools.isFastClick before any intent is built.
         */
        fun launchActivity(activity: Context, source: String?) {
            if (BaseTools.isFastClick()) return
            val intent = Intent(activity, MineAddressActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }

    override fun start() {
    }

    override fun layoutId(): Int {
        return R.layout.mine_address_activity
    }

    override fun initView() {
        toolbar.setTbTitle(R.string.mine_invite)
    }

    override fun initData() {
    }
}
