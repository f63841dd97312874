/*
 * Robolectric tests for order confirmation and payment. `setUp` logs in and creates an order on
 * the stub server. `openOrder` launches the page with that order's JSON and returns its
 * controller, so tests can drive its lifecycle. `weChatAnswers` plays WeChat's pay reply: it opens
 * WXPayEntryActivity, then hands the intent that activity starts back to the order page.
 * `tradeQueries` counts the payment-status queries the server received. This count, the pay
 * request's query string, the toasts and the started screens are what the tests check.
 */
package com.garlemex.youbetter.ui.pay

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.mine.EditAddressActivityTest
import com.garlemex.youbetter.wxapi.WXPayEntryActivity
import com.garlemex.youbetter.wxapi.WeChatApp
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Confirming an order, its address, paying with WeChat or Alipay, and the pay result checks. */
@RunWith(RobolectricTestRunner::class)
class PayPreviewOrderActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var orderId: String

    @Before
    fun setUp() {
        server = TestSupport.server()
        // The order is created for the logged-in user with product code P-FORMAL-YEAR; its id is
        // reused in the launch JSON and in the expected queries.
        orderId = server.createOrder(TestSupport.login(server, "13800000001"), "P-FORMAL-YEAR")
    }

    /**
     * The default JSON carries the order id and a birthday. The page is launched from a throwaway
     * host with source "web", built from the intent it started, and given 1000 ms to load.
     */
    private fun openOrder(json: String = "{\"orderId\":\"$orderId\",\"birthday\":\"2020-05-01\"}"): ActivityController<PayPreviewOrderActivity> {
        PayPreviewOrderActivity.launchActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), "web", json)
        val page = Robolectric.buildActivity(PayPreviewOrderActivity::class.java, nextStarted()).setup()
        settle(1000)
        return page
    }

    private fun text(page: Activity, id: Int) = page.findViewById<TextView>(id)!!.text.toString()

    /** WeChat's pay answer through wxapi.WXPayEntryActivity, handed on to the running order page. */
    private fun weChatAnswers(page: ActivityController<PayPreviewOrderActivity>, errCode: Int): WXPayEntryActivity {
        settle(600)
        val answer = WeChatApp.answer(PayResp().also { it.errCode = errCode }).setClassName(app, WXPayEntryActivity::class.java.name)
        val entry = TestSupport.open<WXPayEntryActivity>(answer)
        page.newIntent(nextStarted())
        return entry
    }

    /**
     * Counts every request whose path ends in tradeQuery; each pay-status check adds one.
     */
    private fun tradeQueries() = server.receivedRequests().count { it["path"].asString.endsWith("tradeQuery") }

    @Test
    fun theOrderIsConfirmedWithAnAddressAndPaidThroughWeChat() {
        WeChatApp.install()
        // What the installed WeChat declares: its open-SDK level and the screen that takes pay requests.
        shadowOf(app.packageManager).getInternalMutablePackageInfo("com.tencent.mm").applicationInfo.metaData = Bundle().apply {
            putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT)
            putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.WXPayEntry")
        }
        val controller = openOrder()
        val page = controller.get()
        assertEquals("确认购买", text(page, R.id.tv_title))
        // For this product, the original price is 3999.00, the pay price is 2799.00, and the price
        // list has three rows.
        assertEquals("¥3999.00", text(page, R.id.tv_price_original))
        assertEquals("¥2799.00", text(page, R.id.tv_pay_price_all))
        assertEquals(3, page.findViewById<ListView>(R.id.lv_price)!!.adapter.count)

        page.findViewById<View>(R.id.ll_address)!!.performClick()
        val toAddress = nextStarted()
        val edit = EditAddressActivityTest.saveAddress(TestSupport.open(toAddress))
        // The address editor's result code and intent are handed back to the page, matched by the
        // intent it started.
        shadowOf(page).receiveResult(toAddress, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("张三  13912345678", text(page, R.id.tv_owner_name))
        assertEquals("北京市 北京市 朝阳区 朝阳北路1号", text(page, R.id.tv_owner_address))

        page.findViewById<View>(R.id.tv_pay_now)!!.performClick()
        settle(1000)
        val ask = server.receivedRequests().last { it["path"].asString.endsWith("orderPayApp") }["query"].asString
        // The pay request carries the order id, consignee id 1 from the saved address, payWay=1
        // for WeChat, and the birthday from the launch JSON.
        assertEquals("orderId=$orderId&consigneeId=1&payWay=1&birthday=2020-05-01", ask)
        val toWeChat = nextStarted()
        assertEquals("com.tencent.mm", toWeChat.component!!.packageName)
        // The pay request goes to the WeChat package, and its prepay id starts with "wx".
        assertTrue(toWeChat.getStringExtra("_wxapi_payreq_prepayid")!!.startsWith("wx"))

        // The order is marked paid before WeChat answers, so the page's status check finds it paid
        // and moves on to PaySuccessActivity.
        server.markOrderPaid(orderId)
        assertTrue(weChatAnswers(controller, 0).isFinishing)
        settle(1000)
        val success = nextStarted()
        assertEquals(PaySuccessActivity::class.java.name, success.component!!.className)
        assertTrue(page.isFinishing)
        val done = TestSupport.open<PaySuccessActivity>(success)
        settle(1000)
        assertEquals("购买成功", text(done, R.id.tv_title))
        assertEquals("优贝乐成长正式课（年卡）", text(done, R.id.tv_title_des))
        assertEquals("乐乐老师", text(done, R.id.tv_teacher_name))
    }

    @Test
    fun anUnpaidOrderIsQueriedThreeTimesAndAFailedPayToasts() {
        val controller = openOrder()
        weChatAnswers(controller, 0)
        // With the order unpaid, a success answer leads to exactly three trade queries within 4000
        // ms; the page stays open and starts nothing.
        settle(4000)
        assertEquals(3, tradeQueries())
        assertFalse(controller.get().isFinishing)
        assertNull(nextStarted())

        // An errCode of -1 only toasts the failure; the query count stays at three.
        weChatAnswers(controller, -1)
        settle(300)
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertEquals(3, tradeQueries())
    }

    @Test
    fun comingBackTwiceToAPaidOrderOpensTheSuccessScreenOnce() {
        val controller = openOrder()
        server.markOrderPaid(orderId)
        // Two pause and resume cycles on a paid order send two trade queries, yet
        // PaySuccessActivity is started only once.
        controller.pause().resume().pause().resume()
        settle(2000)
        assertEquals(2, tradeQueries())
        assertEquals(PaySuccessActivity::class.java.name, nextStarted().component!!.className)
        assertNull(nextStarted())
    }

    @Test
    fun alipayAnswersCancelledAndTheOrderStaysUnpaid() {
        // Saving an address beforehand means the page opens with it already filled.
        EditAddressActivityTest.saveAddress()
        val page = openOrder().get()
        assertEquals("张三  13912345678", text(page, R.id.tv_owner_name))
        page.findViewById<View>(R.id.ll_order_alipay)!!.performClick()
        assertTrue(page.findViewById<CheckBox>(R.id.cb_alipay)!!.isChecked)
        assertFalse(page.findViewById<CheckBox>(R.id.cb_wechat)!!.isChecked)

        page.findViewById<View>(R.id.tv_pay_now)!!.performClick()
        settle(3000)
        // Choosing Alipay sends payWay=2; the answer comes back cancelled, a failure toast shows,
        // and no trade query is sent.
        assertTrue(server.receivedRequests().last { it["path"].asString.endsWith("orderPayApp") }["query"].asString.contains("payWay=2"))
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertEquals(0, tradeQueries())
    }

    @Test
    fun payNowNeedsANetworkAndAnAddressAndABadOrderOnlyToasts() {
        // A launch JSON that cannot be parsed only toasts; the page stays open with its title.
        val page = openOrder("not json").get()
        assertEquals("获取订单号失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals("确认购买", text(page, R.id.tv_title))

        page.findViewById<View>(R.id.tv_pay_now)!!.performClick()
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast())
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The address is still missing on this tap, yet the network toast shows, so a missing
        // network is reported before the address. Neither tap sends a pay request.
        page.findViewById<View>(R.id.tv_pay_now)!!.performClick()
        assertEquals(app.getString(R.string.error_by_net), ShadowToast.getTextOfLatestToast())
        assertTrue(server.receivedRequests().none { it["path"].asString.endsWith("orderPayApp") })
    }
}
