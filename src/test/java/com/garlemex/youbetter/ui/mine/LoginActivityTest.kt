/*
 * Drives the login screen under Robolectric against a stub backend. Each test starts from a new
 * server and an opened LoginActivity, taps views by id or by visible text, then reads the started
 * intents, the latest toast or dialog, and the account singleton. The tests cover the phone and
 * agreement links, the gates in front of WeChat login (agreement box, installed WeChat, active
 * network), a five-tap switch of environment that logs out and kills the process, and a stale
 * token that sends the user back to login. BaseUrl's host is global, so the environment test
 * restores it in a finally block.
 */
package com.garlemex.youbetter.ui.mine

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Process
import android.widget.ImageView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.webview.WebViewActivity
import com.garlemex.youbetter.wxapi.WeChatApp
import com.garlemex.youbetter.wxapi.clickText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** The login entry, and the account state: the environment switch with its logout, token expiry. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Application context used to build intents, read string resources and reach the connectivity
     * service.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        // A new stub server for each test; TestSupport.login, loginToken and receivedRequests
        // below all act on this instance.
        server = TestSupport.server()
        login = TestSupport.open(Intent(app, LoginActivity::class.java))
    }

    /**
     * Clicks whichever view in the window shows this text, for links and buttons that are found by
     * label rather than by id.
     */
    private fun tap(text: String) = login.window.decorView.clickText(text)

    @Test
    fun phoneAndAgreementEntriesOpenTheirScreens() {
        login.findViewById<android.view.View>(R.id.login_phone)!!.performClick()
        // Each nextStarted() takes one started intent in order, so the phone screen must be read
        // before the agreement links add theirs.
        assertEquals(LoginPhoneActivity::class.java.name, nextStarted().component!!.className)
        tap("《用户协议》")
        val web = nextStarted()
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The web screen gets its address in the "url" extra; the privacy link below uses the same
        // extra.
        assertEquals(BaseUrl.USER_AGREEMENT, web.getStringExtra("url"))
        tap("《隐私政策》")
        assertEquals(BaseUrl.USER_AGREEMENT_PRIVACY, nextStarted().getStringExtra("url"))
    }

    @Test
    fun weChatLoginNeedsTheAgreementWeChatAndANetworkThenSendsTheAuthRequest() {
        val agree = login.findViewById<ImageView>(R.id.iv_agree)!!
        // One click unchecks the box, as the drawable resource shows, so the agreement starts out
        // checked.
        agree.performClick()
        assertEquals(R.mipmap.login_icon_unagree, shadowOf(agree.drawable).createdFromResId)
        tap("微信登录")
        assertEquals(app.getString(R.string.login_agree_notice), ShadowToast.getTextOfLatestToast())
        // Rechecking the agreement moves the refusal to the next gate, the missing WeChat app.
        agree.performClick()
        tap("微信登录")
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast())

        WeChatApp.install()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        // The current network info is kept in network so it can be restored; clearing it makes the
        // third gate fail.
        shadowOf(cm).setActiveNetworkInfo(null)
        tap("微信登录")
        assertEquals(app.getString(R.string.error_by_net), ShadowToast.getTextOfLatestToast())
        // While any gate fails, no intent is started.
        assertNull(nextStarted())

        shadowOf(cm).setActiveNetworkInfo(network)
        tap("微信登录")
        val req = nextStarted()
        // The auth request is an intent to the WeChat package carrying the user-info scope in its
        // extra.
        assertEquals("com.tencent.mm", req.component!!.packageName)
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"))
        // The WeChat login mode is already set when the request is sent, before any auth result
        // comes back.
        assertTrue(AccountManager.getInstance().isLoginByWechat)
        settle(150)
        assertTrue(login.mDialog!!.isShowing)
    }

    @Test
    fun fiveQuickTapsOnTheLogoSwitchTheEnvironmentThenLogOut() {
        // A logged-in account is needed so that the logout after the switch can be seen.
        TestSupport.login(server, "13800000001")
        val logo = login.findViewById<ImageView>(R.id.iv_logo)!!
        // Four taps open nothing; only the fifth shows the dialog.
        repeat(4) { logo.performClick() }
        assertNull(ShadowDialog.getLatestDialog())
        logo.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        try {
            // Choosing list position 1 sets BaseUrl.HOST to "jupiter" at once.
            dialog.listView.performItemClick(null, 1, 1)
            assertEquals("jupiter", BaseUrl.HOST)
            assertEquals("正在切换环境，即将退出APP", ShadowToast.getTextOfLatestToast())
            // The logout, the restart of main and the process kill come after a delay, which 1700
            // ms of settling covers.
            settle(1700)
            assertFalse(AccountManager.getInstance().isLogin)
            val main = nextStarted()
            assertEquals(MainActivity::class.java.name, main.component!!.className)
            // Main is restarted on tab 0; the default of -1 would show up if the extra were
            // missing.
            assertEquals(0, main.getIntExtra(Constants.CURRENTITEM, -1))
            // ShadowProcess records the kill of the test's own pid instead of ending the run.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        } finally {
            // Resets the shared host to typeArr[2] even when an assertion fails, so later tests do
            // not run against the switched host.
            BaseUrl.setHost(BaseUrl.typeArr[2])
        }
    }

    @Test
    fun anExpiredTokenOnAScreenThatChecksItClearsTheAccountAndOpensLogin() {
        val old = TestSupport.login(server, "13800000001")
        // The server issues a new token for the same phone, which makes the token held by the app
        // stale.
        server.loginToken("13800000001") // the same user logs in on another device
        TestSupport.open<MainActivity>(Intent(app, MainActivity::class.java).putExtra(Constants.CURRENTITEM, 2))
        settle(1000)
        // The last user-detail request must carry the old token in its authorization field, which
        // shows that the logout came from the stale token.
        val detail = server.receivedRequests().last { it["path"].asString == "/userservice/app/user/userDetail" }
        assertEquals(old, detail["authorization"].asString)
        assertFalse(AccountManager.getInstance().isLogin)
        // Drains started intents until nextStarted returns null, because main may start other
        // screens before login.
        val started = generateSequence { nextStarted() }.map { it.component?.className }.toList()
        assertTrue(started.toString(), LoginActivity::class.java.name in started)
    }
}
