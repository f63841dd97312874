/*
 * Opens the H5 game screen for lesson 4003, for a user whose trial-camp order is paid. It checks
 * the loaded URL on the stub server and that JavaScript is on. Calls made through the
 * ClickGameInterface registered under Constants.JS_YOUBEILEAPP are replayed with fromPage. They
 * must log CLASS_2_GO and then CLASS_END for the lesson, and the exit call must finish the
 * activity.
 */
package com.garlemex.youbetter.utils.webview

import android.webkit.WebView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport.login
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.ui.home.LessonPlayers.actions
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.fromPage
import com.garlemex.youbetter.ui.home.LessonPlayers.openLesson
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import com.garlemex.youbetter.utils.webview.game.ClickGameInterface
import com.garlemex.youbetter.utils.webview.game.WebViewGameActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lesson 4003, an H5 game of the trial camp. */
@RunWith(RobolectricTestRunner::class)
class WebViewGameActivityTest {

    @Test
    fun theGameLoadsAndItsScriptEndsTheClassAndClosesTheScreen() {
        val server = server()
        // The order is created and marked paid before the activity is built, so the lesson opens
        // for a paying user.
        server.markOrderPaid(server.createOrder(login(server, "13800000003"), "P-TRIAL-CAMP"))
        val c = Robolectric.buildActivity(WebViewGameActivity::class.java, openLesson("4003")).setup()
        val a = c.get()
        val web = a.findViewById<WebView>(R.id.webview_game)!!
        assertEquals(server.baseUrl() + "/games/colors/index.html", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        val game = shadowOf(web).getJavascriptInterface(Constants.JS_YOUBEILEAPP) as ClickGameInterface
        // The page makes three calls: start, a statistics message and points. The settle below
        // lets the resulting logs reach the server before actions() reads them.
        fromPage { game.h5game_onGameStart("{}"); game.h5game_sendStaMsgOfGame("{}"); game.h5game_addPoint("10003", "3") }
        settle(300)
        assertEquals(listOf("CLASS_2_GO", "CLASS_END"),
                actions(server, "4003"))
        // The screen stays open until the page asks to exit.
        assertFalse(a.isFinishing)
        fromPage { game.h5game_exit() }
        assertTrue(a.isFinishing)
        c.close()
    }
}
