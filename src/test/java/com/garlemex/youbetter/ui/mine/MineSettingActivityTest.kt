/*
 * Robolectric tests for the settings screen. They check that the account rows show only when
 * logged in, and what each row starts: the about page, the market link, the agreement pages and
 * MainActivity after logout. The cache test covers the confirm dialog, the file removal and the
 * timed toast. The binding test covers WeChat binding both logged out and logged in. `setUp`
 * starts the stub server, and each test opens the screen through TestSupport after any login it
 * needs.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings: the account rows, about, rating, cache cleaning, binding and logout. */
@RunWith(RobolectricTestRunner::class)
class MineSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in `setUp`, so each test starts with a fresh stub server before any login.
     */
    private lateinit var server: StubServer
    /**
     * The logout, cancel-account and bind-phone rows: they must be VISIBLE when logged in and GONE
     * when logged out.
     */
    private val accountRows = listOf(R.id.ll_logout, R.id.rl_cancel_account, R.id.rl_bind_phone)

    @Before
    fun setUp() {
        server = TestSupport.server()
    }

    private fun open(): MineSettingActivity = TestSupport.open(Intent(app, MineSettingActivity::class.java))

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun click(s: MineSettingActivity, id: Int) = s.findViewById<View>(id).performClick()

    @Test
    fun loggedInShowsTheAccountAndOpensAboutRatingAndLogout() {
        TestSupport.login(server, "13800000001")
        val s = open()
        accountRows.forEach { assertEquals(View.VISIBLE, s.findViewById<View>(it).visibility) }
        // For this user, the WeChat row shows the nickname and the phone row shows the phone
        // number.
        assertEquals("王妈妈", text(s.window.decorView, R.id.tv_bind_wechat))
        assertEquals("13800000001", text(s.window.decorView, R.id.tv_bind_phone))

        click(s, R.id.rl_about_youbetter)
        val about = TestSupport.nextStarted()
        assertEquals(WebViewActivity::class.java.name, about.component!!.className)
        assertEquals("关于优贝乐", about.getStringExtra(WebViewActivity.TITLE))
        // The about URL is the H5 about-us base with the app's version name appended.
        assertEquals(BaseUrl.h5_ABOUTUS + BaseTools.getVersionName(), about.getStringExtra("url"))
        click(s, R.id.rl_give_mark)
        assertEquals("market://details?id=com.garlemex.youbetter", TestSupport.nextStarted().dataString)
        // The agreement and privacy rows are found by their visible text, then each must start a
        // page whose "url" extra is the matching BaseUrl constant.
        for ((row, url) in listOf("用户协议" to BaseUrl.USER_AGREEMENT, "隐私政策" to BaseUrl.USER_AGREEMENT_PRIVACY)) {
            TestSupport.find(s.window.decorView) { it is TextView && it.text.toString() == row }!!.performClick()
            assertEquals(url, TestSupport.nextStarted().getStringExtra("url"))
        }

        click(s, R.id.ll_logout)
        val main = TestSupport.nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Logout goes back to MainActivity on tab 0; the default of -1 makes a missing extra fail
        // the check.
        assertEquals(0, main.getIntExtra(Constants.CURRENTITEM, -1))
        assertFalse(AccountManager.getInstance().isLogin)
    }

    @Test
    fun cleaningTheCacheAsksThenClearsItAndSaysSoAfterASecondAndAHalf() {
        val s = open()
        // A file planted under cache/glide is what the cleaning must remove.
        val junk = File(app.cacheDir, "glide/old.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        click(s, R.id.rl_clean_cache)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        ask.findViewById<View>(R.id.tv_sure).performClick()
        // The file is already gone right after the confirm tap, before any waiting.
        assertFalse(junk.exists())
        assertTrue(s.mDialog!!.isShowing)
        assertEquals("清理缓存中。。。", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tv_message_toast))
        // The result toast must appear between 1400 and 1600 ms after confirming: there is none at
        // 1400, and it is there at 1600 with the progress dialog dismissed.
        TestSupport.settle(1400)
        assertNull(ShadowToast.getTextOfLatestToast())
        TestSupport.settle(200)
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        assertFalse(s.mDialog!!.isShowing)
    }

    @Test
    fun bindingWeChatAsksForLoginFirstThenOpensTheBindScreen() {
        val out = open()
        // Logged out, so all three account rows are GONE and the WeChat row sends the user to
        // LoginActivity.
        accountRows.forEach { assertEquals(View.GONE, out.findViewById<View>(it).visibility) }
        click(out, R.id.rl_bind_wechat)
        assertEquals(LoginActivity::class.java.name, TestSupport.nextStarted().component!!.className)

        TestSupport.login(server, "13800000003")
        // The wait lets the login settle before a fresh settings screen is opened.
        TestSupport.settle(600)
        val s = open()
        // This user has no WeChat name to show, so the row text is empty and a tap opens the bind
        // screen instead.
        assertEquals("", text(s.window.decorView, R.id.tv_bind_wechat))
        click(s, R.id.rl_bind_wechat)
        assertEquals(LoginBindWechatActivity::class.java.name, TestSupport.nextStarted().component!!.className)
    }
}
