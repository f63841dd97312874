/*
 * Drives the app's push handling under Robolectric. deliver starts the push service class the app
 * registered with the PushAgent, the way the push channel would, and waits until the service stops
 * itself. The tests then read the posted notification and the intent inside its tap, call the
 * click handler directly for tapped messages, and use the register callback to check the stored
 * device token.
 */
package com.garlemex.youbetter.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.ui.home.PictureBookActivity
import com.garlemex.youbetter.ui.mine.LoginActivity
import com.garlemex.youbetter.ui.mine.MineMessageActivity
import com.garlemex.youbetter.utils.webview.WebViewActivity
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageService
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Push: a message becomes a notification whose tap opens its screen; a tapped message routes; the device token. */
@RunWith(RobolectricTestRunner::class)
class MyPushIntentServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the agent is looked up again on every use.
     */
    private val agent get() = PushAgent.getInstance(app)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        TestSupport.server()
    }

    /** As the push channel delivers: the service App registered, started with the message JSON in "body". */
    @Suppress("UNCHECKED_CAST")
    private fun deliver(body: String) {
        // The class comes from the agent, so the test follows whatever service the app set.
        val service = agent.pushIntentServiceClass as Class<UmengMessageService>
        val running = Robolectric.buildService(service, Intent().putExtra("body", body)).create().startCommand(0, 1).get()
        // startCommand used startId 1, so stopSelfId reaching 1 means the service has finished
        // this message. The wait gives up after 5 s.
        TestSupport.settleUntil({ shadowOf(running).stopSelfId == 1 }, 5000)
    }

    private fun message(extra: String) = """{"body":{"title":"新课上线","text":"快来看看"},"extra":$extra}"""

    /**
     * The tap's PendingIntent keeps the intent it wraps, and the test reads it back through its
     * shadow.
     */
    private fun tapOf(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test
    fun messageBecomesTheOnlyNotificationAndItsTapOpensTheTarget() {
        deliver("not json")
        assertEquals(0, notifications.size)

        val targets = listOf("1000" to LoginActivity::class.java, "webView" to WebViewActivity::class.java,
            "messageDetail" to MineMessageActivity::class.java)
        for ((type, target) in targets) {
            deliver(message("""{"jumpType":"$type","webUrl":"http://h5.example/news"}"""))
            // single() fails unless exactly one notification is posted, so each new message must
            // take the place of the last one.
            val n = notifications.single()
            assertEquals("新课上线", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertEquals("快来看看", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            assertEquals(R.mipmap.ic_launcher, n.smallIcon.resId)
            assertEquals(target.name, tapOf(n).component!!.className)
            // Only the webView target carries the url, under the extra "url".
            if (type == "webView") assertEquals("http://h5.example/news", tapOf(n).getStringExtra("url"))
        }
        // The four deliveries above, one of which is not JSON, must leave exactly three UTrack log
        // lines.
        assertEquals(3, ShadowLog.getLogsForTag("UTrack").size)
    }

    @Test
    fun courseMessageOpensThatPictureBook() {
        // The message carries only course_id 701. The book's title and its three pages are filled
        // in by the app before the notification is posted.
        deliver(message("""{"jumpType":"courseDetail","course_id":"701"}"""))
        val tap = tapOf(notifications.single())
        assertEquals(PictureBookActivity::class.java.name, tap.component!!.className)
        val book = tap.getSerializableExtra(Constants.SOURCE) as PictureBooksBean
        assertEquals("我的情绪小怪兽", book.title)
        assertEquals(3, book.pictureBookPages.size)
    }

    @Test
    fun tappedMessageOpensTheSameTargets() {
        fun tap(extra: String): Intent {
            // Calls the click handler the app gave the agent, with a message that holds only
            // extra.
            agent.notificationClickHandler.dealWithCustomAction(app, UMessage(JSONObject("""{"extra":$extra}""")))
            TestSupport.settle(600)
            // generateSequence ends at the first null, so first() returns the next started intent.
            // It throws NoSuchElementException when the tap started none.
            return generateSequence { TestSupport.nextStarted() }.first()
        }
        val page = tap("""{"jumpType":"webView","webUrl":"http://h5.example/a"}""")
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("http://h5.example/a", page.getStringExtra("url"))
        assertEquals(LoginActivity::class.java.name, tap("""{"jumpType":"1000"}""").component!!.className)
        assertEquals(MineMessageActivity::class.java.name, tap("""{"jumpType":"messageDetail"}""").component!!.className)
    }

    @Test
    fun registeringStoresTheDeviceTokenAndAFailureKeepsIt() {
        // Gives the registration begun at startup time to store a token before the token is read.
        TestSupport.settle(100)
        assertFalse(SPUtils.getInstance().getString(Constants.DEVICE_TOKEN).isEmpty())
        agent.registerCallback.onSuccess("token-2")
        // A failure that comes after the success must leave token-2 in place.
        agent.registerCallback.onFailure("-1", "accs bind failed")
        assertEquals("token-2", SPUtils.getInstance().getString(Constants.DEVICE_TOKEN))
    }
}
