/*
 * Asks the server about the latest Android release and opens the self-upgrade dialog when that
 * release is newer than the installed one. Only a success code with a data object whose
 * isVersionFlag is set goes further, other responses are ignored, and errors are just logged. The
 * compare result is saved under UPGRADE_HAS_NEW in the USER_INFO preferences, and a per-version
 * flag in the default preferences limits repeat prompts.
 */
package com.garlemex.youbetter.mvp.presenter

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.scheduler.RxUtils
import com.garlemex.youbetter.utils.upgrade.SelfUpgradeActivity

class CheckUpdatePresenter(private var context: Context?) {

    fun checkUpdate() {
        val requestBean = RequestUpdateBean("ANDROIDS")
        RetrofitManager.getService().requestAppUpdate(requestBean)
                .compose(RxUtils.ioToMain())
                .subscribe({ bean ->
                    if (bean != null && bean.code == Constants.SUCCESS_CODE) {
                        if (bean.data != null && bean.data!!.isVersionFlag) {
                            val version: String = bean.data!!.version
                            // Every v is removed, not only a leading one, so v2.1.0 becomes 2.1.0
                            // before it is compared.
                            val serverVersion = if (version.contains("v")) {
                                version.replace("v", "")
                            } else {
                                version
                            }
                            // isUpdate is true only when compareVersion returns a positive value
                            // for the server version against the local version name.
                            val isUpdate = BaseTools.compareVersion(serverVersion, BaseTools.getVersionName()) > 0
                            LogUtils.e("isUpdate： $isUpdate")
                            SPUtils.getInstance(Constants.USER_INFO).put(Constants.UPGRADE_HAS_NEW, isUpdate)
                            // Forced upgrades always show; others only once per version
                            if (isUpdate && (bean.data!!.isForcedFlag || !SPUtils.getInstance().getBoolean(serverVersion, false))) {
                                if (bean.data != null) {
                                    // The version flag is written before the dialog opens, so a
                                    // non-forced upgrade for that version is skipped on the next
                                    // check.
                                    SPUtils.getInstance().put(serverVersion, true)
                                    SelfUpgradeActivity.showUpgradeDialog(context, bean.data)
                                }
                            }
                        }
                    }
                }, { e ->
                    LogUtils.e(e.message)
                })
    }

}
