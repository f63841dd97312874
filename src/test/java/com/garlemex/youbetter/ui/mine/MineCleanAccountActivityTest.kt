/*
 * Tests the account-cancel screen in one pass. A logged-in account opens it, and the next button
 * shows a confirmation dialog. The keep button closes the dialog, the account stays logged in and
 * nothing is started. Pressing next again shows the same dialog, and its confirm button logs out
 * and starts main.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.account.AccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Cancel account: the notice asks; only "确定注销" logs out. */
@RunWith(RobolectricTestRunner::class)
class MineCleanAccountActivityTest {

    @Test
    fun theNoticeAsksAndOnlyConfirmingLogsOut() {
        val server = TestSupport.server()
        TestSupport.login(server, "13800000002")
        val a: MineCleanAccountActivity = TestSupport.open(Intent(RuntimeEnvironment.getApplication(), MineCleanAccountActivity::class.java))
        val next = a.findViewById<View>(R.id.bt_next)
        next.performClick()
        val notice = ShadowDialog.getLatestDialog()
        assertEquals("账户注销后，所有数据将消失，确定注销吗？", notice.findViewById<TextView>(R.id.tv_content).text.toString())
        val keep = notice.findViewById<TextView>(R.id.tv_cancel)
        assertEquals("暂不注销", keep.text.toString())
        keep.performClick()
        assertFalse(notice.isShowing)
        assertTrue(AccountManager.getInstance().isLogin)
        // Keeping the account starts no screen.
        assertNull(TestSupport.nextStarted())

        next.performClick()
        // The same dialog instance shows again, so the earlier reference and its buttons stay
        // valid.
        assertTrue(notice.isShowing)
        val confirm = notice.findViewById<TextView>(R.id.tv_sure)
        assertEquals("确定注销", confirm.text.toString())
        confirm.performClick()
        // Logout happens on the confirm click itself, with no settling, and main is started after
        // it.
        assertFalse(AccountManager.getInstance().isLogin)
        assertEquals(MainActivity::class.java.name, TestSupport.nextStarted().component!!.className)
    }
}
