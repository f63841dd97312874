/*
 * Drives the self-upgrade screen, which gets an upgrade bean in its upgradeInfo extra. The first
 * tap on the download button asks for storage permission, and the test denies both requests the
 * screen makes. It then binds a created DownloadService, grants the permission and taps again.
 * After 1.5 s of settling, the progress bar must show 100.
 */
package com.garlemex.youbetter.utils.upgrade

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.mvp.model.bean.ResponseUpgradeAPPBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelfUpgradeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun afterTheStoragePermissionIsDeniedTheDownloadButtonAsksAgain() {
        TestSupport.server()
        val info = ResponseUpgradeAPPBean.DataBean().apply { version = "v2.1.0"; apkId = "online/app/youbetter-2.1.0.apk"; summary = "1. 新增绘本乐园" }
        val a = TestSupport.open<SelfUpgradeActivity>(Intent(app, SelfUpgradeActivity::class.java).putExtra("upgradeInfo", info))
        a.findViewById<View>(R.id.bt_bottom_down).performClick()
        repeat(2) { // the request, then ensureEach's
            val asked = shadowOf(a).lastRequestedPermission
            // Each pass answers the request the activity made last, with that request's own code
            // and permissions, so the screen gets a denial it can match.
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            TestSupport.settle(50)
        }
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        // This hands the created service's binder to any bindService call for DownloadService, so
        // the activity works with this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(null))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        a.findViewById<View>(R.id.bt_bottom_down).performClick()
        // The settle gives the download time to finish before the progress bar is read.
        TestSupport.settle(1500)
        assertEquals(100, a.findViewById<ProgressBar>(R.id.pb_bottom_down).progress)
    }
}
