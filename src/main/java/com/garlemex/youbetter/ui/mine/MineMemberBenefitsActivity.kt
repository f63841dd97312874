/*
 * Shows the member benefits page from a fixed layout, with its toolbar title set from a string
 * resource. It loads no data. Callers open it through launchActivity, which attaches the caller's
 * source tag.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.view.Toolbar

class MineMemberBenefitsActivity : BaseActivity() {
    override fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setTbTitle(R.string.mine_member_benefits)
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.mine_member_benefits_activity
    }

    override fun start() {
    }

    companion object {

        fun launchActivity(activity: Context, source: String?) {
            // Taps within the fast-click window return early, so no duplicate screen is stacked.
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, MineMemberBenefitsActivity::class.java)
            // The source may be null and is stored as is, under Constants.SOURCE.
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }
}
