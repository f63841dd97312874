/*
 * Covers the screen that binds a phone after a first WeChat login. setUp delivers a WeChat auth
 * result, expects the bind-phone screen with the account not yet logged in, and opens that screen.
 * bind() enters a phone, asks the stub server for an SMS code, types that code and taps the bind
 * text. A free phone ends in main with the binding stored on the server. A phone that belongs to
 * another account is refused, and going back then drops the half-finished login.
 */
package com.garlemex.youbetter.ui.mine

import android.widget.EditText
import android.view.View
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.wxapi.WeChatApp
import com.garlemex.youbetter.wxapi.clickText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Binding a phone after a WeChat login whose account has none. */
@RunWith(RobolectricTestRunner::class)
class LoginBindPhoneActivityTest {
    private lateinit var server: StubServer
    private lateinit var screen: LoginBindPhoneActivity

    /** A first WeChat login: the new account has no phone, so the bind-phone screen opens. */
    @Before
    fun setUp() {
        server = TestSupport.server()
        TestSupport.open<android.app.Activity>(WeChatApp.auth("wx-auth-new"))
        settle(1000)
        val next = nextStarted()
        assertEquals(LoginBindPhoneActivity::class.java.name, next.component!!.className)
        // Not logged in yet, although a temporary token already exists, as the second test shows.
        assertFalse(AccountManager.getInstance().isLogin)
        screen = TestSupport.open(next)
    }

    private fun bind(phone: String) {
        screen.findViewById<EditText>(R.id.et_phone_number)!!.setText(phone)
        screen.findViewById<View>(R.id.tv_get_code)!!.performClick()
        settle(1000)
        // The code is read back from the stub server, so the test does not depend on how codes are
        // made.
        screen.findViewById<EditText>(R.id.et_input_code)!!.setText(server.lastSmsCode(phone))
        screen.window.decorView.clickText("绑定")
        settle(1000)
    }

    @Test
    fun theVerifiedPhoneIsBoundAndMainOpens() {
        bind("13900000001")
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(AccountManager.getInstance().isLogin)
        // The server record shows both the bound phone and the set WeChat flag.
        assertEquals("13900000001", server.userByPhone("13900000001")["phone"].asString)
        assertTrue(server.userByPhone("13900000001")["isBindWxFlag"].asBoolean)
    }

    @Test
    fun aPhoneOfAnotherAccountIsRefusedAndBackDropsTheHalfLogin() {
        bind("13800000002")
        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast())
        // The refused bind leaves the temporary token in place; only leaving the screen clears it
        // to an empty string.
        assertTrue(AccountManager.getInstance().token.isNotEmpty())
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals("", AccountManager.getInstance().token)
    }
}
