/*
 * Robolectric tests for the campus tab of MainActivity, run against a StubServer that records
 * every request it gets. Each test first sets login and location state, then opens the tab through
 * openTab and waits. It then reads rows of the campus RecyclerView and the recorded requests.
 * Order matters: locateInBeijing and TestSupport.login must run before openTab, because the tab
 * reads location and account state as it loads. The reflective reset in setUp clears
 * LocationUtils' cached singleton so each test reads the LocationManager of its own application.
 */
package com.garlemex.youbetter.ui.campus

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.mine.LoginActivity
import com.garlemex.youbetter.utils.LocationUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.webview.WebViewActivity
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

/** The campus tab, with and without the location permissions, booking, and an expired login. */
@RunWith(RobolectricTestRunner::class)
class CampusFragmentTest {
    /**
     * The Robolectric application of the current test, used to build intents, grant permissions
     * and reach system services.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // A fresh stub server for each test, so the requests checked below are only those this
        // test caused.
        server = TestSupport.server()
        // LocationUtils keeps the LocationManager of the first App it saw; each test has a new App.
        LocationUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Opens MainActivity on item 1 of its tabs, which is the campus tab here. It waits 1500 ms so
     * the campus request and the list binding finish before rows are read. The !! fails the test
     * if the layout has no list.
     */
    private fun openTab(): RecyclerView {
        val main = TestSupport.open<MainActivity>(Intent(app, MainActivity::class.java).putExtra(Constants.CURRENTITEM, 1))
        settle(1500)
        return main.findViewById(R.id.mRecyclerView)!!
    }

    /**
     * Returns the query string of the most recent campus_page_index request. `last` throws if the
     * tab sent none, which fails the test.
     */
    private fun campusQuery() = server.receivedRequests().last { it["path"].asString.endsWith("campus_page_index") }["query"].asString

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so the !! turns
     * an absent row into a failure.
     */
    private fun RecyclerView.row(pos: Int) = findViewHolderForAdapterPosition(pos)!!.itemView

    /** Location allowed, with a GPS fix in Beijing near the seeded campuses. */
    private fun locateInBeijing() {
        // Both permissions are granted, so the tab treats location as allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is dated now, which keeps it from being taken as stale; 116.50/39.93 is the spot
        // the expected distances are measured from.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            longitude = 116.50; latitude = 39.93; time = System.currentTimeMillis()
        })
    }

    @Test
    fun withLocationTheNearCampusesAreListedAndABookingIsTakenOncePerDay() {
        TestSupport.login(server, "13800000001")
        locateInBeijing()
        val list = openTab()

        // Passing the actual query as the message shows it on failure. 116.50 is sent as "116.5"
        // because that is Kotlin's Double-to-string form.
        assertTrue(campusQuery(), campusQuery().startsWith("longitude=116.5&latitude=39.93&current=1&size=100"))
        assertEquals(4, list.adapter!!.itemCount) // the banner slot and the three Beijing campuses
        assertEquals("北京市朝阳区", list.row(0).findViewById<TextView>(R.id.tv_address).text)
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.ll_no_campus).visibility)
        assertEquals("优贝乐朝阳大悦城校区", list.row(1).findViewById<TextView>(R.id.tv_campus_name).text)
        // Row 1 is the first campus after the banner slot.
        assertEquals("距离1.7km", list.row(1).findViewById<TextView>(R.id.tv_distance).text)

        // A logged-in booking posts the campus id with the account's nickname and phone, then
        // shows a dialog.
        list.row(1).findViewById<View>(R.id.tv_subscribe).performClick()
        settle(1500)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val body = server.receivedRequests().last { it["path"].asString.endsWith("reserve") }["body"].asString
        assertEquals("{\"campusId\":1001,\"userNickname\":\"王妈妈\",\"parentPhone\":\"13800000001\"}", body)

        // The list came back with the booking: a second one the same day is refused at once.
        ShadowDialog.getLatestDialog().dismiss()
        // The request count before the second tap, so the check below shows that the refusal
        // happens on the client with nothing sent.
        val sent = server.receivedRequests().size
        list.row(1).findViewById<View>(R.id.tv_subscribe).performClick()
        settle(300)
        assertEquals("一天内只能预约一次", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, server.receivedRequests().size)
    }

    @Test
    fun withoutLocationTheAllowBlockShowsAndTheHeaderLinksOpenTheirScreens() {
        val list = openTab()

        // With no permission the request still goes out, with both coordinates at 0.0.
        assertTrue(campusQuery(), campusQuery().startsWith("longitude=0.0&latitude=0.0"))
        // Only the header row is present, with no campus rows.
        assertEquals(1, list.adapter!!.itemCount)
        val header = list.row(0)
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.ll_no_campus).visibility)
        assertEquals("允许位置信息后才可以查看附近校区", header.findViewById<TextView>(R.id.tv_holder_des).text)

        // The allow link opens the system app-details settings for this package, given as a
        // package: URI.
        header.findViewById<View>(R.id.tv_allow).performClick()
        val settings = nextStarted()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        header.findViewById<View>(R.id.tv_phone_call).performClick()
        assertEquals("tel:400-800-1234", nextStarted().dataString)

        // The first banner item opens the web screen on the marketing page.
        header.findViewById<BGABanner>(R.id.banner).getItemView<View>(0).performClick()
        val web = nextStarted()
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://web.app.example/h5/index.html#/core/marketing", web.getStringExtra("url"))

        settle(600)
        // With no login, the "my bookings" link opens the login page. After logging in, the same
        // tap opens CampusSubscriberActivity, so the login state is read at tap time.
        header.findViewById<View>(R.id.tv_mine_subscribe).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        settle(600)
        TestSupport.login(server, "13800000001")
        header.findViewById<View>(R.id.tv_mine_subscribe).performClick()
        assertEquals(CampusSubscriberActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun bookingWithoutALoginOpensTheLoginPageAndSendsNothing() {
        locateInBeijing()
        val list = openTab()

        list.row(1).findViewById<View>(R.id.tv_subscribe).performClick()
        settle(1000)
        // generateSequence stops at the first null, so this drains every started intent and looks
        // for the login page among them.
        assertTrue(generateSequence { nextStarted() }.any { it.component?.className == LoginActivity::class.java.name })
        // No reserve request may reach the server without a login.
        assertTrue(server.receivedRequests().none { it["path"].asString.endsWith("reserve") })
    }

    @Test
    fun anExpiredLoginToastsAndGoesToLogin() {
        TestSupport.login(server, "13800000001")
        server.loginToken("13800000001") // a newer login elsewhere replaces the app's token
        openTab()

        // The stale token gives the expiry toast, a logout, and a start of the login page.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())
        assertFalse(AccountManager.getInstance().isLogin)
        assertTrue(generateSequence { nextStarted() }.any { it.component?.className == LoginActivity::class.java.name })
    }
}
