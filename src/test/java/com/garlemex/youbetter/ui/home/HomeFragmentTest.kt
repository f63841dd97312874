/*
 * Robolectric tests for the home tab of MainActivity, backed by a StubServer that records requests
 * and holds accounts, orders and published app versions. home opens the activity, waits, and
 * drains every intent the tab started by itself into started. Later nextStarted calls then see
 * only the intents caused by the test's own taps. The upgrade tests use the SelfUpgradeActivity
 * intent kept in started and bind the real DownloadService's binder to the application. The
 * version tests call CheckUpdatePresenter again after the first automatic check.
 */
package com.garlemex.youbetter.ui.home

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.mvp.model.HomeModel
import com.garlemex.youbetter.mvp.model.bean.HomeBean
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.mvp.model.bean.ResponseUpgradeAPPBean
import com.garlemex.youbetter.mvp.presenter.CheckUpdatePresenter
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.ui.MainActivity
import com.garlemex.youbetter.ui.mine.LoginActivity
import com.garlemex.youbetter.utils.upgrade.DownloadService
import com.garlemex.youbetter.utils.upgrade.SelfUpgradeActivity
import com.garlemex.youbetter.utils.account.AccountManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Created with the test instance; JUnit makes a new instance for each test method, so each
     * test gets a new server.
     */
    private val server = TestSupport.server()
    private val app = RuntimeEnvironment.getApplication()

    private fun home(): MainActivity {
        val main = TestSupport.open<MainActivity>(Intent(app, MainActivity::class.java))
        settle(1500)
        // generateSequence stops at the first null, so this takes every intent started so far.
        started = generateSequence { nextStarted() }.toList()
        return main
    }

    /** What the home tab started by itself (the permission request, the update dialog, ...). */
    private var started = listOf<Intent>()

    /**
     * Null when no started intent matches or when more than one does.
     */
    private fun started(type: Class<*>) = started.singleOrNull { it.component?.className == type.name }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun homeShowsTheTrialOfferAndOpensTheParkAndABook() {
        val main = home()
        // Opening home asks for the index page.
        assertTrue(server.receivedRequests().any { it["path"].asString == "/learn-service/app/index/index" })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.banner)!!.visibility)
        assertEquals("7天宝宝成长体验营", text(main, R.id.tv_price_name))
        assertEquals("已售312", text(main, R.id.tv_sale_out))
        main.findViewById<View>(R.id.rl_more)!!.performClick()
        assertEquals(PictureBookParkActivity::class.java.name, nextStarted()!!.component!!.className)

        // Row 1 is the first book, 701, which is passed to the book screen as a serialized bean.
        TestSupport.clickRow(main.findViewById(R.id.mRecyclerView)!!, 1)
        val book = nextStarted()!!
        assertEquals(PictureBookActivity::class.java.name, book.component!!.className)
        assertEquals("701", (book.getSerializableExtra(Constants.SOURCE) as PictureBooksBean).id)
    }

    @Test
    fun newerVersionOpensTheUpgradeDialogThatDownloadsAndOffersInstall() {
        home()
        val request = server.receivedRequests().last { it["path"].asString.endsWith("getLastedVersionByType") }
        // The version check names the Android platform in its body.
        assertTrue(request["body"].asString.contains("ANDROIDS"))
        val shown = started(SelfUpgradeActivity::class.java)!!
        // The stub offers v2.1.0, newer than the app, so the upgrade screen opens with that
        // version.
        assertEquals("v2.1.0", (shown.getSerializableExtra("upgradeInfo") as ResponseUpgradeAPPBean.DataBean).version)
        val dialog = TestSupport.open<SelfUpgradeActivity>(shown)
        // Android binds the app's own service: the binder it gets is the real DownloadService's.
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        // The binder is registered for the service's component name, so the dialog's bindService
        // connects to the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(null))
        assertTrue(dialog.findViewById<TextView>(R.id.tv_description).text.startsWith("1. 新增绘本乐园"))
        // Storage permission is granted first, so the download tap goes ahead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.bt_bottom_down).performClick()
        settle(1500)
        // Progress is at 100 once the download has completed.
        assertEquals(100, dialog.findViewById<android.widget.ProgressBar>(R.id.pb_bottom_down).progress)
        // The second tap on the same button starts the install: a view intent with the APK type,
        // on a URI under the app's authority.
        dialog.findViewById<View>(R.id.bt_bottom_down).performClick()
        val install = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals(SelfUpgradeActivity.APK_MIME_TYPE, install.type)
        assertEquals(Constants.AUTHORITY, install.data!!.authority)
    }

    @Test
    fun pullToRefreshShowsWhatWasBoughtAndOpensTheBoughtLists() {
        val token = TestSupport.login(server, "13800000003")
        // A paid trial order for this account changes what the home tab shows.
        server.markOrderPaid(server.createOrder(token, "P-TRIAL-CAMP"))
        val main = home()
        assertEquals("宝宝周课", text(main, R.id.tv_child))
        main.findViewById<View>(R.id.ll_parent)!!.performClick()
        assertEquals(LearnParentTrialActivity::class.java.name, nextStarted()!!.component!!.className)

        // A formal order is paid after the first load; only the pull-to-refresh below can show it.
        server.markOrderPaid(server.createOrder(token, "P-FORMAL-YEAR"))
        main.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!.autoRefresh()
        settle(1500)
        // The refresh asks for the index page a second time.
        assertEquals(2, server.receivedRequests().count { it["path"].asString == "/learn-service/app/index/index" })
        assertEquals("正式课", text(main, R.id.tv_experience))
        // With the formal course bought, its buy block is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_class_buy)!!.visibility)
        main.findViewById<View>(R.id.ll_child)!!.performClick()
        val child = nextStarted()!!
        assertEquals(LearnChildFormalActivity::class.java.name, child.component!!.className)
        // The child entry now opens the formal list, marked with the formal learn type.
        assertEquals(Constants.LEARN_TYPE_FORMAL, child.getStringExtra(Constants.LEARN_TYPE))
    }

    @Test
    fun bannerAndBuyButtonsOpenTheirPagesAndTheTrialBuyAsksForLoginFirst() {
        val main = home()
        // With no login, the class-buy block opens the login page.
        main.findViewById<View>(R.id.rl_class_buy)!!.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        settle(600)
        main.findViewById<View>(R.id.rl_experience_buy)!!.performClick()
        // The experience-buy block opens the marketing page URL from BaseUrl.
        assertEquals(BaseUrl.H5_MARKETING, nextStarted()!!.getStringExtra("url"))
        main.findViewById<BGABanner>(R.id.banner)!!.getItemImageView(0).performClick()
        assertEquals("https://web.app.example/h5/index.html#/core/marketing", nextStarted()!!.getStringExtra("url"))
    }

    @Test
    fun anExpiredLoginShowsTheErrorAndGoesToLogin() {
        TestSupport.login(server, "13800000001")
        // This login replaces the token the app holds, so the next home request is refused.
        server.loginToken("13800000001") // a login on another phone replaces this one's token
        val main = home()
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())
        // The content is hidden, the login page is started and the account is logged out.
        assertEquals(View.GONE, main.findViewById<View>(R.id.mRefreshLayout)!!.visibility)
        assertNotNull(started(LoginActivity::class.java))
        assertFalse(AccountManager.getInstance().isLogin)
    }

    @Test
    fun onlyANewerVersionIsOfferedAndAnOptionalOneOnlyOnce() {
        val main = home()
        // The automatic check on opening already offered v2.1.0.
        assertNotNull(started(SelfUpgradeActivity::class.java))
        // Each call runs a new version check with the activity as its view, waits 500 ms, and
        // returns the next started intent, or null when nothing opened.
        val check = {
            CheckUpdatePresenter(main).checkUpdate()
            settle(500)
            nextStarted()
        }
        assertNull(check()) // v2.1.0 was offered already
        // An older, unforced version is not offered.
        server.publishAppVersion("v2.0.0", 20, false)
        assertNull(check())
        server.publishAppVersion("v2.2.0", 22, true)
        // v2.2.0 is newer and forced, so it opens the upgrade screen.
        assertNotNull(check())
        assertNotNull(check()) // a forced version every time
    }

    @Test
    fun loadingMoreFetchesTheNextPageUrl() {
        var more: HomeBean? = null
        // A full next-page URL is passed in, and its query reaches the server unchanged.
        HomeModel().loadMoreData(BaseUrl.getBaseUrl() + "/learn-service/app/index/index?current=2")
            .subscribe({ more = it }, { })
        // Waits up to 3 s for the result, failing if none arrives.
        assertTrue(TestSupport.settleUntil({ more != null }, 3000))
        assertEquals("current=2", server.receivedRequests().last()["query"].asString)
    }
}
