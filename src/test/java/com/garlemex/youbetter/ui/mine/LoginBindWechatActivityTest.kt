/*
 * Covers binding WeChat to an account that logged in by phone and has no WeChat yet. setUp goes
 * through the SMS login on the phone screen. It then expects the bind screen with the
 * PHONE_TYPE_BIND_WX extra set, the phone stored on the account and no login yet, opens that
 * screen and installs WeChat. Each test then delivers a WeChat auth result through
 * WXEntryActivity. A new code binds the account and opens main. A code that is already bound to
 * another account is refused, and cancel then leaves the screen.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.wxapi.WXEntryActivity
import com.garlemex.youbetter.wxapi.WeChatApp
import com.garlemex.youbetter.wxapi.clickText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Binding WeChat after a phone login whose account has none (BIND_WECHAT). */
@RunWith(RobolectricTestRunner::class)
class LoginBindWechatActivityTest {
    private lateinit var server: StubServer
    private lateinit var screen: LoginBindWechatActivity

    /** Phone 13800000003 has no WeChat: its SMS login answers BIND_WECHAT and the bind screen opens. */
    @Before
    fun setUp() {
        server = TestSupport.server()
        val phone = TestSupport.open<LoginPhoneActivity>(Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity::class.java))
        phone.findViewById<EditText>(R.id.et_phone_number)!!.setText("13800000003")
        phone.findViewById<TextView>(R.id.tv_get_code)!!.performClick()
        settle(1000)
        // The code comes from the stub server's record of the last SMS sent to this phone.
        phone.findViewById<EditText>(R.id.et_input_code)!!.setText(server.lastSmsCode("13800000003"))
        phone.findViewById<TextView>(R.id.tv_bind)!!.performClick()
        settle(1000)
        val next = nextStarted()
        assertEquals(LoginBindWechatActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(Constants.PHONE_TYPE_BIND_WX, false))
        // The phone is kept on the account before login completes; the later bind is checked
        // against this phone's server record.
        assertEquals("13800000003", AccountManager.getInstance().phoneNum)
        assertFalse(AccountManager.getInstance().isLogin)
        screen = TestSupport.open(next)
        // Makes WeChat present, so tapping the bind text starts an intent to the WeChat package.
        WeChatApp.install()
    }

    @Test
    fun theWeChatAuthCodeIsBoundToTheVerifiedPhone() {
        assertEquals("手机号登录成功！", screen.findViewById<TextView>(R.id.tv_bind_hint)!!.text.toString())
        screen.window.decorView.clickText("绑定微信")
        // The tap only sends the auth request; the account is bound when the auth result below
        // arrives.
        assertEquals("com.tencent.mm", nextStarted().component!!.packageName)

        // WeChatApp.auth builds an intent for WXEntryActivity that carries this auth code.
        TestSupport.open<WXEntryActivity>(WeChatApp.auth("wx-auth-three"))
        settle(1000)
        assertEquals("绑定微信成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(AccountManager.getInstance().isLogin)
        assertTrue(server.userByPhone("13800000003")["isBindWxFlag"].asBoolean)
    }

    @Test
    fun aWeChatBoundToAnotherAccountIsRefusedAndCancelLeaves() {
        val entry = TestSupport.open<WXEntryActivity>(WeChatApp.auth("wx-auth-wang"))
        settle(1000)
        assertEquals("该微信已绑定其他账号", ShadowToast.getTextOfLatestToast())
        // On refusal the entry activity finishes and the account stays logged out.
        assertTrue(entry.isFinishing)
        assertFalse(AccountManager.getInstance().isLogin)
        screen.findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
