/*
 * Shows the renewal screen from a fixed layout with a titled toolbar and loads no data.
 * launchActivity starts it with the caller's source tag.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.view.Toolbar

class MineRenewActivity : BaseActivity() {
    override fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setTbTitle(R.string.mine_renew)
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.mine_renew_activity
    }

    override fun start() {
    }

    companion object {

        fun launchActivity(activity: Context, source: String?) {
            val intent = Intent(activity, MineRenewActivity::class.java)
            // The source is stored under Constants.SOURCE even when null. With no fast-click
            // check, repeated calls each open another screen.
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }
}
