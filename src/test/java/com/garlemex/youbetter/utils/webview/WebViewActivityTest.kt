/*
 * Tests WebViewActivity against a fresh stub server for each test. Most tests open the screen
 * through page(), which calls WebViewActivity.loadUrl and opens the first intent that started()
 * collects. Calls from the page are replayed by bridge() on a thread named JavaBridge and then
 * settled. Screens started by those calls are taken one by one with TestSupport.nextStarted, so
 * each assertion uses up the intent it checks.
 */
package com.garlemex.youbetter.utils.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.mine.LoginActivity
import com.garlemex.youbetter.ui.pay.PayPreviewOrderActivity
import com.garlemex.youbetter.ui.pay.PaySuccessActivity
import com.garlemex.youbetter.utils.webview.config.ClickInterface
import com.garlemex.youbetter.wxapi.WeChatApp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.io.File

/** The web page: what it loads, its JS object garlemexApp, sharing to WeChat, saving an image, Back, file choosing. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    /**
     * This is the JSON the page hands to share(). Its title, desc and link are expected back in
     * the WeChat moments message.
     */
    private val share = """{"title":"优贝乐活动","desc":"一起来学习","link":"http://h5.example/act","imgUrl":""}"""

    @Before
    fun setUp() {
        // A new stub server for each test, made before any screen opens or login is done.
        server = TestSupport.server()
    }

    /** Every screen started since the last look, newest first. */
    private fun started() = generateSequence { TestSupport.nextStarted() }.toList()

    /**
     * loadUrl starts two screens, the web screen and MainActivity, and first() picks the web
     * screen. titleChange decides whether the page's own title replaces the given title.
     */
    private fun page(titleChange: Boolean = false): WebViewActivity {
        WebViewActivity.loadUrl(app, "活动", server.baseUrl() + "/h5/index.html#/core/act", titleChange)
        return TestSupport.open(started().first())
    }

    private fun web(a: Activity): WebView = a.findViewById(R.id.webview_detail)

    /**
     * This is the object the activity registered under Constants.JS_YOUBEILEAPP; the cast fails
     * the test if another type was registered.
     */
    private fun js(a: Activity) = shadowOf(web(a)).getJavascriptInterface(Constants.JS_YOUBEILEAPP) as ClickInterface

    /** The page calls in on its own (JavaBridge) thread. */
    private fun bridge(call: () -> Unit) {
        // join() waits for the call itself. The settle afterwards gives any work it posted time to
        // finish.
        Thread(call, "JavaBridge").apply { start(); join() }
        TestSupport.settle(600)
    }

    /**
     * Collects the text of every TextView under v, depth first, so a toolbar title is found
     * whatever layout wraps it. Other views add nothing.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Takes the next started intent, checks that it goes to the WeChat package and rebuilds the
     * send request from its extras. A missing component throws.
     */
    private fun sentToWeChat(): SendMessageToWX.Req {
        val sent = TestSupport.nextStarted()
        assertEquals("com.tencent.mm", sent.component!!.packageName)
        return SendMessageToWX.Req().apply { fromBundle(sent.extras) }
    }

    @Test
    fun loadsTheUrlWithTheAppSettingsAndCookieUnderItsTitle() {
        // Logging in first gives the token that the page's cookie must carry.
        val token = TestSupport.login(server, "13800000001")
        val url = server.baseUrl() + "/h5/index.html#/core/act"
        WebViewActivity.loadUrl(app, "活动", url)
        val intents = started()
        assertEquals(listOf(WebViewActivity::class.java.name, MainActivity::class.java.name), intents.map { it.component!!.className })
        val a: WebViewActivity = TestSupport.open(intents[0])
        val web = web(a)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        assertTrue(CookieManager.getInstance().getCookie(url).contains("Token=$token"))
        // Without titleChange, the page's received title is ignored and the toolbar keeps the
        // given title, 活动.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "页面标题")
        assertTrue(texts(a.findViewById(R.id.title_tool_bar)).contains("活动"))

        // With titleChange, the title received from the page replaces the given one.
        val follows = page(titleChange = true)
        shadowOf(web(follows)).webChromeClient.onReceivedTitle(web(follows), "页面标题")
        assertTrue(texts(follows.findViewById(R.id.title_tool_bar)).contains("页面标题"))

        // A deep link into the app's own H5 host is loaded as it is. The outside link below loads
        // nothing at all.
        val own = BaseUrl.getH5Url() + "/h5/index.html#/core/officialCard?from=app"
        val link: WebViewActivity = TestSupport.open(Intent(app, WebViewActivity::class.java).setData(Uri.parse(own)))
        assertEquals(own, shadowOf(web(link)).lastLoadedUrl)
        val outside: WebViewActivity = TestSupport.open(Intent(app, WebViewActivity::class.java).setData(Uri.parse("https://h5.example/share/page?from=link")))
        assertNull(shadowOf(web(outside)).lastLoadedUrl)
    }

    @Test
    fun pageCallsOpenTheAppScreens() {
        val a = page()
        // Each page call starts one screen. Taking it here leaves the next call's intent next in
        // line.
        bridge { js(a).messageJump("""{"jumpType":"webView","jumpUrl":"http://h5.example/b"}""") }
        assertEquals("http://h5.example/b", TestSupport.nextStarted().getStringExtra("url"))
        bridge { js(a).processOrder("ORD-1") }
        val order = TestSupport.nextStarted()
        assertEquals(PayPreviewOrderActivity::class.java.name, order.component!!.className)
        assertEquals("ORD-1", order.getStringExtra(Constants.ORDER_ID))
        bridge { js(a).getSuccess("ok") }
        val success = TestSupport.nextStarted()
        assertEquals(PaySuccessActivity::class.java.name, success.component!!.className)
        assertTrue(success.getBooleanExtra(Constants.PAY_FREE_FLAG, false))
        bridge { js(a).login("") }
        assertEquals(LoginActivity::class.java.name, TestSupport.nextStarted().component!!.className)
    }

    @Test
    fun shareAsksForLoginThenSendsThePageAndImagesToWeChat() {
        val a = page()
        // While logged out, share opens the login screen instead of the share sheet.
        bridge { js(a).share(share) }
        assertEquals(LoginActivity::class.java.name, TestSupport.nextStarted().component!!.className)

        TestSupport.login(server, "13800000001")
        bridge { js(a).share(share) }
        // Now logged in, share shows a sheet. WeChat is not installed yet, so choosing a friend
        // shows a toast, closes the sheet and still runs the shareSuccess event in the page.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.ll_wechat_friend).performClick()
        assertEquals("您未安装微信，请选择其他方式分享", TestSupport.toast())
        assertFalse(sheet.isShowing)
        assertEquals("youbetterJSBridge.callEvent('shareSuccess')", shadowOf(web(a)).lastEvaluatedJavascript)

        // With the WeChat package installed, choosing moments sends the page as a web page with a
        // thumbnail.
        WeChatApp.install()
        bridge { js(a).share(share) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_wechat_moment).performClick()
        val moment = sentToWeChat()
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moment.scene)
        assertEquals("优贝乐活动", moment.message.title)
        assertEquals("一起来学习", moment.message.description)
        assertEquals("http://h5.example/act", (moment.message.mediaObject as WXWebpageObject).webpageUrl)
        assertTrue(moment.message.thumbData.isNotEmpty())

        // shareToFriend takes a quoted data URL of the server poster's PNG bytes and sends the
        // decoded image to a chat session.
        val png = Base64.encodeToString(server.`object`("h5/poster.png"), Base64.NO_WRAP)
        bridge { js(a).shareToFriend("\"data:image/png;base64,$png\"") }
        val image = sentToWeChat()
        assertEquals(SendMessageToWX.Req.WXSceneSession, image.scene)
        assertTrue((image.message.mediaObject as WXImageObject).imageData.isNotEmpty())
    }

    @Test
    fun longPressOnAnImageSavesItToPicturesOrSaysWhyNot() {
        val a = page()
        // Both permissions are granted before any long press, so the tests reach the download
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Saved images go to a pandora folder under the public Pictures directory, and the success
        // toast names that path.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pandora")
        val savedTo = app.getString(R.string.picture_has_save_to, dir.absolutePath)
        fun save(key: String) {
            // The hit test reports the long press as being on an image link to key on the stub
            // server. The listener must take the press and open a sheet.
            shadowOf(web(a)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, server.baseUrl() + "/" + key))
            assertTrue(shadowOf(web(a)).onLongClickListener.onLongClick(web(a)))
            val sheet = ShadowDialog.getLatestDialog()
            assertEquals("保存图片", sheet.findViewById<TextView>(R.id.tv_sure).text.toString())
            sheet.findViewById<View>(R.id.tv_sure).performClick()
            // Waits up to 10 s for a toast other than the start-of-download one. That toast is the
            // result of the save.
            TestSupport.settleUntil({ TestSupport.toast() != "开始下载图片" }, 10000)
        }
        save("h5/poster.png")
        val saved = dir.listFiles()!!.single()
        assertArrayEquals(server.`object`("h5/poster.png"), saved.readBytes())
        // The saved file must be announced by a media-scanner broadcast with its file Uri.
        assertEquals(Uri.fromFile(saved), shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }.data)
        assertEquals(savedTo, TestSupport.toast())

        // A missing image adds no file and ends with a toast other than the success one.
        save("h5/missing.png")
        assertEquals(1, dir.listFiles()!!.size)
        assertNotEquals(savedTo, TestSupport.toast())
    }

    @Test
    fun backLeavesTheVideoThenGoesBackInThePageThenClosesAndAChosenFileReachesThePage() {
        val a = page()
        val web = web(a)
        val chrome = shadowOf(web).webChromeClient
        val chosen = arrayOfNulls<Uri>(1)
        // The callback keeps the single chosen Uri; onShowFileChooser must accept the request.
        assertTrue(chrome.onShowFileChooser(web, ValueCallback<Array<Uri>> { chosen[0] = it?.single() }, null))
        val chooser = shadowOf(a).nextStartedActivityForResult
        // The result delivered for the chooser intent is what must reach the page's callback.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/7")))
        assertEquals("content://media/external/images/7", chosen[0].toString())

        var videoClosed = false
        // Back first closes a full-screen custom view through its callback. After that it goes
        // back in the page's history while the page can go back. Only then does it finish the
        // screen.
        chrome.onShowCustomView(View(a), WebChromeClient.CustomViewCallback { videoClosed = true })
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(videoClosed)
        shadowOf(web).setCanGoBack(true)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(a.isFinishing)
        shadowOf(web).setCanGoBack(false)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(a.isFinishing)
    }
}
