/*
 * Robolectric test for the success page after a free claim. The page is launched with the free
 * flag, shows the trial class name saved in prefs, and shows one of two teachers with a WeChat id
 * that the copy button puts on the clipboard. Both the look-course button and Back start
 * MainActivity.
 */
package com.garlemex.youbetter.ui.pay

import android.app.Activity
import android.content.ClipboardManager
import android.widget.TextView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.ui.MainActivity
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The success page after a purchase or a free claim, with its teacher card. */
@RunWith(RobolectricTestRunner::class)
class PaySuccessActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aFreeClaimShowsTheTrialClassAndTheTeacherWhoseWeChatIdCopies() {
        val server = TestSupport.server()
        TestSupport.login(server, "13800000006")
        // The trial class name is read from the USER_INFO prefs, so it must be stored before
        // launch.
        SPUtils.getInstance(Constants.USER_INFO).put(Constants.TRIAL_CLASS_NAME, "7天宝宝成长体验营")
        PaySuccessActivity.launchActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), "web", true)
        val page = TestSupport.open<PaySuccessActivity>(nextStarted())
        settle(1000)
        fun text(id: Int) = page.findViewById<TextView>(id)!!.text.toString()

        assertEquals("领取成功", text(R.id.tv_title))
        assertEquals("恭喜您！领取成功", text(R.id.tv_buy_des))
        assertEquals("7天宝宝成长体验营", text(R.id.tv_title_des))
        // The teacher may be either of two names, so the check accepts both and prints the actual
        // name on failure.
        assertTrue(text(R.id.tv_teacher_name), text(R.id.tv_teacher_name) in setOf("小优老师", "贝贝老师"))
        val weChatId = text(R.id.tv_wechat_id)
        assertTrue(weChatId, weChatId.startsWith("youbetter_"))

        page.findViewById<TextView>(R.id.tv_copy)!!.performClick()
        // Copying puts the shown WeChat id, as the first clip item, on the system clipboard.
        assertEquals(weChatId, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        page.findViewById<TextView>(R.id.tv_look_course)!!.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        // Back also starts MainActivity and finishes the page.
        page.onBackPressed()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(page.isFinishing)
    }
}
