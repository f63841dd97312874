/*
 * Tests login with an SMS code. type() fills the phone and code fields, tap() clicks a view by id,
 * and the stub server supplies the code that was sent. The first test walks the successful path,
 * including the 60-second resend countdown on the get-code button. The second feeds a table of bad
 * inputs, checks the toast for each and checks that nothing reached the server. The third sends a
 * code that the backend rejects.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.utils.account.AccountManager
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Login with an SMS code: its input checks and a code the backend refuses. */
@RunWith(RobolectricTestRunner::class)
class LoginPhoneActivityTest {
    private lateinit var server: StubServer
    private lateinit var screen: LoginPhoneActivity

    @Before
    fun setUp() {
        server = TestSupport.server()
        screen = TestSupport.open(Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity::class.java))
    }

    private fun type(phone: String, code: String) {
        screen.findViewById<EditText>(R.id.et_phone_number)!!.setText(phone)
        screen.findViewById<EditText>(R.id.et_input_code)!!.setText(code)
    }

    private fun tap(id: Int) = screen.findViewById<TextView>(id)!!.performClick()

    @Test
    fun theSmsCodeLogsInStoresTheProfileAndOpensMain() {
        // Requesting a code needs only the phone; the code field is left empty.
        type("13800000001", "")
        tap(R.id.tv_get_code)
        settle(1000)
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        val getCode = screen.findViewById<TextView>(R.id.tv_get_code)!!
        assertFalse(getCode.isEnabled)
        // During the countdown the regex accepts 50 to 59 seconds left, so the second of settling
        // above does not break the match.
        assertTrue(getCode.text.toString(), getCode.text.matches(Regex("5\\ds后重新获取")))

        type("13800000001", server.lastSmsCode("13800000001"))
        tap(R.id.tv_bind)
        settle(1000)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(AccountManager.getInstance().isLogin)
        assertEquals("王妈妈", AccountManager.getInstance().nickName)
        assertFalse(AccountManager.getInstance().isLoginByWechat)

        // Moving the main looper 60 seconds ahead runs the countdown to its end, which enables the
        // button again with the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(getCode.isEnabled)
        assertEquals("重新获取", getCode.text.toString())
    }

    @Test
    fun theChecksRefuseBeforeAnythingIsSent() {
        // Each case pairs (phone, code, button to tap) with the expected toast: an empty phone,
        // two ten-digit phones (one starting with 2, one with 1), an empty code and a five-digit
        // code.
        val refusals = listOf(
            Triple("", "", R.id.tv_get_code) to "请输入手机号",
            Triple("2380000000", "", R.id.tv_get_code) to "请输入正确的手机号",
            Triple("1380000000", "123456", R.id.tv_bind) to "请输入正确的手机号",
            Triple("13800000001", "", R.id.tv_bind) to "请输入验证码",
            Triple("13800000001", "12345", R.id.tv_bind) to "请输入正确的验证码")
        for ((input, message) in refusals) {
            type(input.first, input.second)
            tap(input.third)
            // The input triple is the assertion message, so a failing case names itself.
            assertEquals(input.toString(), message, ShadowToast.getTextOfLatestToast())
        }
        // Unchecks the agreement box; with otherwise valid input, the bind tap is now refused for
        // the agreement alone.
        screen.findViewById<android.view.View>(R.id.iv_agree)!!.performClick()
        type("13800000001", "123456")
        tap(R.id.tv_bind)
        assertEquals("请阅读并同意用户服务协议", ShadowToast.getTextOfLatestToast())
        settle(300)
        // After 300 ms the server must have seen no request under /systemservice and no path
        // containing login, so every refusal happened in the app.
        assertTrue(server.receivedRequests().none { it["path"].asString.startsWith("/systemservice") || it["path"].asString.contains("login") })
    }

    @Test
    fun aWrongCodeIsRefusedByTheBackendAndToasted() {
        type("13800000001", "")
        tap(R.id.tv_get_code)
        settle(1000)
        // Chooses a six-digit code that differs from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        val wrong = if (server.lastSmsCode("13800000001") == "000000") "111111" else "000000"
        type("13800000001", wrong)
        tap(R.id.tv_bind)
        settle(1000)
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(AccountManager.getInstance().isLogin)
        // No screen is started after the rejection.
        assertNull(nextStarted())
    }
}
