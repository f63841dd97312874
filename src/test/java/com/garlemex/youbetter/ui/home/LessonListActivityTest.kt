/*
 * Opens the lesson list screen through its newIntent factory. It checks the toolbar title and the
 * product name loaded from the stub server, and that the buy button opens the marketing web page
 * and finishes the list.
 */
package com.garlemex.youbetter.ui.home

import android.view.View
import android.widget.TextView
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.utils.webview.WebViewActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LessonListActivityTest {
    private val server = TestSupport.server()

    @Test
    fun showsTheHomeContentTitledAndItsBuyButtonFinishesIt() {
        val app = RuntimeEnvironment.getApplication()
        val screen = TestSupport.open<LessonListActivity>(LessonListActivity.newIntent(app))
        // Waits for the screen's content fetch, which fills in the price name checked below.
        settle(1000)
        val toolbar = screen.findViewById<View>(R.id.toolbar_learn)!!
        assertEquals(app.getString(R.string.lesson_list_title), toolbar.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("7天宝宝成长体验营", screen.findViewById<TextView>(R.id.tv_price_name)!!.text.toString())
        screen.findViewById<View>(R.id.rl_experience_buy)!!.performClick()
        val page = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The web page receives its address under the literal "url" key.
        assertEquals(BaseUrl.H5_MARKETING, page.getStringExtra("url"))
        // Starting the purchase page also finishes this list screen.
        assertTrue(screen.isFinishing)
    }
}
