/*
 * A Robolectric test for the village player screen, built from newIntent with a page URL on the
 * stub server. It checks that the WebView loaded that URL with JavaScript on, drives the progress
 * bar through the WebChromeClient callback, and taps back.
 */
package com.garlemex.youbetter.ui.home

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.garlemex.youbetter.R
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HappyVillPlayerActivityTest {

    @Test
    fun theVillagePageLoadsWithJavascriptShowsItsProgressAndBackLeaves() {
        // A game page served by the stub server.
        val url = server().baseUrl() + "/games/colors/index.html"
        val c = Robolectric.buildActivity(HappyVillPlayerActivity::class.java,
                HappyVillPlayerActivity.newIntent(RuntimeEnvironment.getApplication(), url)).setup()
        val a = c.get()
        val web = a.findViewById<WebView>(R.id.webview)!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        val progress = a.findViewById<ProgressBar>(R.id.pb_progress)!!
        // The callback is called directly, as no real page loads under Robolectric. Progress below
        // 100 shows the bar with that value, and 100 hides it.
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(40, progress.progress)
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        assertEquals(View.GONE, progress.visibility)

        a.findViewById<View>(R.id.iv_back)!!.performClick()
        // Back finishes the screen.
        assertTrue(a.isFinishing)
        c.close()
    }
}
