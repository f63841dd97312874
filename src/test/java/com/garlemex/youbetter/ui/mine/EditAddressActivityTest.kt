/*
 * Exercises the shipping address form for a signed-in user. It covers filling the fields, picking
 * a region through the three-level list dialog, the order of the field checks, the saved request
 * body and result intent, and what happens when the save or the area load fails. The companion
 * helpers, open, fill, pickRegion and saveAddress, are extensions or plain functions on the form.
 * open() settles 1000 ms so the form's initial loads finish. unhandledErrors() installs a
 * temporary RxJava global error handler and returns whatever reached it.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.mvp.model.bean.RequestAddAddressBean
import com.garlemex.youbetter.stubserver.StubServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The shipping address form, its region picker, its checks, and the saved address coming back. */
@RunWith(RobolectricTestRunner::class)
class EditAddressActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestSupport.server()
        // Every test runs signed in with this number before the form opens.
        TestSupport.login(server, "13800000001")
    }

    @Test
    fun theAddressIsSavedWithItsRegionAndReturnedThenPrefilled() {
        val edit = open()
        edit.fill("张三", "13912345678", "朝阳北路1号")
        edit.pickRegion()
        assertEquals("北京市 北京市 朝阳区", edit.findViewById<TextView>(R.id.tv_select_city)!!.text)
        // The dialog closes by itself after the third level is picked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The body check below expects defaultFlag 0 after this toggle.
        edit.findViewById<CompoundButton>(R.id.switch_btn)!!.performClick()
        edit.findViewById<View>(R.id.tv_save)!!.performClick()
        settle(1000)

        // The body of the last createConsignee request the server received.
        val body = server.receivedRequests().last { it["path"].asString.endsWith("createConsignee") }["body"].asString
        // The body is passed as the assertion message, so a failure prints what was actually sent.
        assertTrue(body, body.contains("\"provinceId\":110000,\"cityId\":110100,\"districtId\":110105,\"addressDetail\":\"朝阳北路1号\",\"defaultFlag\":0"))
        // The result code and the result extra's key are both 10001.
        assertEquals(10001, shadowOf(edit).resultCode)
        // The returned bean carries the id the server assigned and the region text as the picker
        // showed it.
        val result = shadowOf(edit).resultIntent.getSerializableExtra("10001") as RequestAddAddressBean
        assertEquals("1", result.consigneeId)
        assertEquals("北京市 北京市 朝阳区", result.consigneeDes)
        assertTrue(edit.isFinishing)

        // A fresh form comes back prefilled from the saved address. Its region text has no spaces,
        // unlike the picker's spaced text.
        val again = open()
        assertEquals("张三", again.findViewById<EditText>(R.id.et_name)!!.text.toString())
        assertEquals("13912345678", again.findViewById<EditText>(R.id.et_phone)!!.text.toString())
        assertEquals("北京市北京市朝阳区", again.findViewById<TextView>(R.id.tv_select_city)!!.text)
        assertEquals("朝阳北路1号", again.findViewById<EditText>(R.id.et_detail)!!.text.toString())
    }

    @Test
    fun eachFieldIsCheckedBeforeSaving() {
        val edit = open()
        // Refills all three fields on every call, so only the field under test is wrong. It
        // returns the latest toast.
        fun saveWith(name: String, phone: String, detail: String): CharSequence {
            edit.fill(name, phone, detail)
            edit.findViewById<View>(R.id.tv_save)!!.performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("请填写收货人姓名", saveWith("", "13912345678", "朝阳北路1号"))
        // An 11-character name exceeds the 10-character limit.
        assertEquals("收货人姓名不能超过10个字符", saveWith("张三李四王五赵六孙七周", "13912345678", "朝阳北路1号"))
        assertEquals("请输入手机号", saveWith("张三", "", "朝阳北路1号"))
        // A 10-digit number starting with 2 fails the phone check.
        assertEquals("请填写正确的手机号", saveWith("张三", "2391234567", "朝阳北路1号"))
        // With every field filled and no region picked, the region message comes before any detail
        // check.
        assertEquals("请选择所在地区", saveWith("张三", "13912345678", "朝阳北路1号"))
        edit.pickRegion()
        // After a region is picked, an empty detail is the last check.
        assertEquals("请填写详细地址", saveWith("张三", "13912345678", ""))
        // None of the rejected saves sent a request.
        assertTrue(server.receivedRequests().none { it["path"].asString.endsWith("createConsignee") })
    }

    @Test
    fun aServerErrorWhileSavingDismissesTheLoadingAndWarns() {
        val edit = open()
        edit.fill("张三", "13912345678", "朝阳北路1号")
        edit.pickRegion()
        // From here the server fails this route, which shows up as the "(500)" in the toast.
        server.failRoute("POST", "/userservice/client/consignees/createConsignee")
        val unhandled = unhandledErrors {
            edit.findViewById<View>(R.id.tv_save)!!.performClick()
            settle(1000)
        }
        // An empty list means the save error was handled in its subscriber and never reached the
        // global handler.
        assertEquals(listOf<Throwable>(), unhandled)
        // The loading dialog is dismissed and the form stays open for another try.
        assertFalse(edit.mDialog!!.isShowing)
        assertEquals("服务器异常(500)", TestSupport.toast())
        assertFalse(edit.isFinishing)
    }

    @Test
    fun aFailedAreaLoadCrashesNothing() {
        // The area list fails, and opening the region picker must not raise an unhandled error.
        server.failRoute("GET", "/contentservice/client/sys/area/areas")
        val unhandled = unhandledErrors {
            open().findViewById<View>(R.id.ll_select_city)!!.performClick()
            settle(1000)
        }
        assertEquals(listOf<Throwable>(), unhandled)
    }

    /** The errors that reached RxJava's global handler (which ends the app on a device) while block ran. */
    private fun unhandledErrors(block: () -> Unit): List<Throwable> {
        val unhandled = ArrayList<Throwable>()
        // Each error is collected instead of being passed to the default handler.
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        try {
            block()
        } finally {
            // Reset in finally, even when block throws, so later tests get the default handling
            // back.
            RxJavaPlugins.setErrorHandler(null)
        }
        return unhandled
    }

    companion object {
        fun open(): EditAddressActivity {
            // Opened without extras, so the form starts from whatever address the server already
            // holds.
            val edit = TestSupport.open<EditAddressActivity>(Intent(RuntimeEnvironment.getApplication(), EditAddressActivity::class.java))
            settle(1000)
            return edit
        }

        fun EditAddressActivity.fill(name: String, phone: String, detail: String) {
            // Sets all three fields, so an empty argument clears a field.
            findViewById<EditText>(R.id.et_name)!!.setText(name)
            findViewById<EditText>(R.id.et_phone)!!.setText(phone)
            findViewById<EditText>(R.id.et_detail)!!.setText(detail)
        }

        /** Opens the region picker and takes the first province, city and district (北京市 北京市 朝阳区). */
        fun EditAddressActivity.pickRegion() {
            findViewById<View>(R.id.ll_select_city)!!.performClick()
            settle(300)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // The ListView is found inside the dialog's decor view.
            val list = TestSupport.find(dialog.window!!.decorView) { it is ListView } as ListView
            // The same list is clicked three times at position 0, for province, city and district.
            // Each settle lets the next level load before the next click.
            repeat(3) {
                list.performItemClick(null, 0, 0)
                settle(300)
            }
        }

        /** Saves 张三's address in Beijing through the form, as the user would. */
        fun saveAddress(edit: EditAddressActivity = open()): EditAddressActivity {
            edit.fill("张三", "13912345678", "朝阳北路1号")
            edit.pickRegion()
            edit.findViewById<View>(R.id.tv_save)!!.performClick()
            settle(1000)
            return edit
        }
    }
}
