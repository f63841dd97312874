/*
 * A single button opens a confirmation dialog, and confirming calls AccountManager.logOut(). The
 * first click builds the dialog through CustomServiceDialog and keeps it in the dialog field.
 * Every later click re-shows that same instance, and only while the activity is not finishing.
 */
package com.garlemex.youbetter.ui.mine

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.dialog.DialogClickSureImp

/**
 * 注销账号
 */
class MineCleanAccountActivity : BaseActivity() {

    override fun initView() {
        findViewById<Button>(R.id.bt_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The null check means the dialog is built once per activity instance, so the
                // texts and callbacks are fixed at first click.
                if (dialog == null) {
                    dialog =
                        CustomServiceDialog.showDoubleNoticeDialog(this@MineCleanAccountActivity,
                            "账户注销确认",
                            "账户注销后，所有数据将消失，确定注销吗？",
                            "暂不注销",
                            "确定注销",
                            object : DialogClickSureImp {
                                override fun clickRight() {
                                    // The right-hand button is the confirming action; what logging
                                    // out does is left to AccountManager.
                                    AccountManager.getInstance().logOut()
                                }

                                // The left-hand button needs no action here.
                                override fun clickLeft() {
                                }

                            })

                } else if (!isFinishing) {
                    // Skipped while finishing, since showing a dialog on a closing activity can
                    // fail with a window error.
                    dialog?.show()
                }
            }
        })

    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activitu_clean_account
    }

    override fun start() {
    }

    /**
     * Cached confirmation dialog; it stays null until the button is first clicked.
     */
    private var dialog: Dialog? = null

    companion object {
        @JvmStatic
        fun launchActivity(activity: Context, source: String) {
            // Repeated taps within BaseTools' fast-click window are dropped, so a double tap opens
            // one screen, not two.
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, MineCleanAccountActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }


}
