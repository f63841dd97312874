/*
 * Opens the exchange history screen: launchActivity starts it with the source extra, the base
 * class inflates the layout returned by layoutId, and initView sets the toolbar title.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import kotlinx.android.synthetic.main.mine_setting_activity.*

/**
 * Describe:我的兑换记录
 */

class MineBuyHistoryActivity : BaseActivity() {


    companion object {
        /**
         * There is no fast-click guard here, so each tap starts another instance.
         */
        fun launchActivity(activity: Context, source: String?) {
            val intent = Intent(activity, MineBuyHistoryActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }

    override fun start() {
    }

    override fun layoutId(): Int {
        return R.layout.mine_setting_activity
    }

    override fun initView() {
        toolbar.setTbTitle(R.string.mine_buy_history)
    }

    override fun initData() {

    }
}
