/*
 * Replays WeChat's answers into the app through WeChatApp and checks the effects. A successful
 * auth code must close the login screen's loading dialog and post the code to the WeChat login
 * endpoint. It must also log in the stubbed phone number, record the WeChat binding and start
 * MainActivity. Cancelled or denied answers must show a toast and finish the entry screen without
 * logging in. A cancelled share leaves the stored share state unset, and a successful share sets
 * it.
 */
package com.garlemex.youbetter.wxapi

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.mine.LoginActivity
import com.garlemex.youbetter.utils.account.AccountManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The WeChat callback: login with the auth code, and the cancelled, denied and share answers. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    @Test
    fun anAuthCodeLogsInAndClosesTheLoginScreensLoading() {
        val server = TestSupport.server()
        val login = TestSupport.open<LoginActivity>(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        // WeChat is installed before the tap so the auth request has an app to go to.
        WeChatApp.install()
        login.window.decorView.clickText("微信登录")
        // Takes the intent sent to WeChat for the auth request. While the answer is awaited, the
        // loading dialog must be showing.
        nextStarted()
        settle(150)
        assertTrue(login.mDialog!!.isShowing)

        // WeChat's answer arrives as an intent to WXEntryActivity, which logs in and then finishes
        // itself.
        val entry = TestSupport.open<WXEntryActivity>(WeChatApp.auth("wx-auth-wang"))
        settle(1000)
        assertFalse(login.mDialog!!.isShowing)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(entry.isFinishing)
        // The last request the stub server received must be the login call, with the auth code in
        // its JSON body.
        val request = server.receivedRequests().last()
        assertEquals("/userservice/app/login/by/wechat", request["path"].asString)
        assertTrue(request["body"].asString.contains("\"code\":\"wx-auth-wang\""))
        assertTrue(AccountManager.getInstance().isLogin)
        assertEquals("13800000001", AccountManager.getInstance().phoneNum)
        assertTrue(SPUtils.getInstance(Constants.USER_INFO).getBoolean(Constants.PHONE_TYPE_BIND_WX))
    }

    @Test
    fun cancelledOrDeniedAnswersToastAndAShareIsRemembered() {
        TestSupport.server()
        // Builds a share response with the given error code, delivered the way WeChat sends it.
        fun share(err: Int) = WeChatApp.answer(SendMessageToWX.Resp().also { it.errCode = err })
        // These are lambdas, not intents. answer() goes through a PendingIntent that each later
        // answer updates, so each intent is built just before it is opened.
        val answers = listOf<Pair<() -> Intent, String>>(
            { WeChatApp.auth(null, BaseResp.ErrCode.ERR_USER_CANCEL) } to "登录失败",
            { WeChatApp.auth(null, BaseResp.ErrCode.ERR_AUTH_DENIED) } to "登录失败",
            { share(BaseResp.ErrCode.ERR_USER_CANCEL) } to "分享失败")
        for ((answer, message) in answers) {
            // Resetting means each answer's toast is read on its own.
            ShadowToast.reset()
            val entry = TestSupport.open<Activity>(answer())
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertTrue(entry.isFinishing)
        }
        // None of the cancelled or denied answers set the share state; only the ERR_OK share below
        // sets it.
        assertFalse(SPUtils.getInstance(Constants.USER_INFO).getBoolean(Constants.SHARE_STATE))
        TestSupport.open<Activity>(share(BaseResp.ErrCode.ERR_OK))
        assertTrue(SPUtils.getInstance(Constants.USER_INFO).getBoolean(Constants.SHARE_STATE))
        // None of these answers logged anyone in.
        assertFalse(AccountManager.getInstance().isLogin)
    }
}
