/*
 * Covers the trial and formal parent lesson screens, each opened through open() followed by an 800
 * ms settle for its list to load. An available lesson row opens a web video page whose URL is
 * BaseUrl.LEARN_PARENT followed by the lesson id. A locked row shows the lock toast and starts
 * nothing. The formal test also binds the adapter by hand, to check that a reused holder drops the
 * last row's styling.
 */
package com.garlemex.youbetter.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.clickRow
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.ui.adapter.LearnParentFormalAdapter
import com.garlemex.youbetter.utils.webview.video.WebViewVideoActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Parent lessons, trial and formal. */
@RunWith(RobolectricTestRunner::class)
class LearnParentActivityTest {
    private val server = TestSupport.server()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Typed as a plain Activity, so the same helper serves both the trial and the formal screen.
     */
    private fun open(type: Class<*>, learnType: String): Activity {
        val screen = TestSupport.open<Activity>(Intent(app, type)
                .putExtra(Constants.LEARN_TYPE, learnType).putExtra(Constants.SOURCE, ""))
        settle(800)
        return screen
    }

    @Test
    fun trialListShowsTheDayAndOpensTheFreePageButNotTheLockedLesson() {
        val screen = open(LearnParentTrialActivity::class.java, Constants.LEARN_TYPE_TRIAL)
        // The trial screen's top title carries the day and its theme, as loaded from the stub
        // server.
        assertEquals("第1天 读懂宝宝", screen.findViewById<TextView>(R.id.top_title)!!.text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        clickRow(list, 1)
        // Lets the click's work finish before the started intent is read.
        settle(500)
        val page = nextStarted()!!
        assertEquals(WebViewVideoActivity::class.java.name, page.component!!.className)
        // The URL is the parent-lesson base followed by lesson id 6101.
        assertEquals(BaseUrl.LEARN_PARENT + "6101", page.getStringExtra(Constants.URL))
        // Row 2 is a locked trial lesson: it toasts and starts nothing.
        clickRow(list, 2)
        settle(300)
        assertEquals(app.getString(R.string.learn_lock_hint), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
    }

    @Test
    fun formalListShowsThisWeeksLessonsAndLooksAllParentUnits() {
        // Signing in and paying unlocks the formal course, so this week's lessons can open.
        val token = TestSupport.login(server, "13800000003")
        server.markOrderPaid(server.createOrder(token, "P-FORMAL-YEAR"))
        val screen = open(LearnParentFormalActivity::class.java, Constants.LEARN_TYPE_FORMAL)
        assertEquals("本周课程", screen.findViewById<TextView>(R.id.tv_class_tag)!!.text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        assertEquals(3, list.adapter!!.itemCount)
        // A row that showed the last lesson, bound again to a middle one, loses the last row's
        // rounded bottom and spacer.
        val adapter = list.adapter as LearnParentFormalAdapter
        // The holder is created outside the RecyclerView so the test controls the binding order.
        // It is bound to the last row (2) first, then to a middle row (1).
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(2))
        adapter.onBindViewHolder(holder, 2)
        // Only the last row shows the view_holder spacer.
        assertEquals(View.VISIBLE, holder.getView<View>(R.id.view_holder).visibility)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, holder.getView<View>(R.id.view_holder).visibility)
        // After the rebind, the background is a plain ColorDrawable instead of the last row's
        // rounded one.
        assertTrue(holder.getView<View>(R.id.ll_parent).background is ColorDrawable)
        clickRow(list, 1)
        settle(500)
        assertEquals(BaseUrl.LEARN_PARENT + "7101", nextStarted()!!.getStringExtra(Constants.URL))
        // "Look all" opens the formal unit list with learn type PARENT.
        screen.findViewById<View>(R.id.tv_look_all)!!.performClick()
        assertEquals("PARENT", nextStarted()!!.getStringExtra(Constants.LEARN_TYPE))
    }
}
