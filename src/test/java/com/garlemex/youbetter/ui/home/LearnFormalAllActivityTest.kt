/*
 * Opens the formal course list for one learn type and checks how its rows respond. A row opens its
 * unit screen only when the account has a paid course and the unit is unlocked; otherwise the lock
 * toast shows and nothing starts. Each test signs in against the stub server, may pay an order,
 * and then builds the list through list(), which waits 800 ms for the rows to bind.
 */
package com.garlemex.youbetter.ui.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.clickRow
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.ui.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LearnFormalAllActivityTest {
    /**
     * A field initializer, so each test instance gets a fresh server.
     */
    private val server = TestSupport.server()
    private val app = RuntimeEnvironment.getApplication()

    private fun list(learnType: String): RecyclerView {
        val screen = TestSupport.open<LearnFormalAllActivity>(
                Intent(app, LearnFormalAllActivity::class.java).putExtra(Constants.LEARN_TYPE, learnType))
        // Gives the list's fetch time to finish before the RecyclerView is read.
        settle(800)
        return screen.findViewById(R.id.mRecyclerView)!!
    }

    @Test
    fun ageBandsAndUnitsOpenTheUnlockedUnitOnly() {
        // Paying the order in the next line is what unlocks the first unit.
        val token = TestSupport.login(server, "13800000003")
        server.markOrderPaid(server.createOrder(token, "P-FORMAL-YEAR"))
        val list = list("BABY")
        assertEquals(6, list.adapter!!.itemCount) // two age bands, each a header row and two units
        // Scrolling to row 0 and settling makes sure the row is laid out and has a view holder to
        // inspect.
        list.scrollToPosition(0)
        settle(100)
        val band = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("12-24月龄", band.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // Row 1 is the first unit under the first age-band header.
        clickRow(list, 1)
        // The click starts two activities, and nextStarted() returns them in start order: the unit
        // first, then the home screen.
        val unit = nextStarted()!!
        assertEquals(LearnChildFormalActivity::class.java.name, unit.component!!.className)
        assertEquals(Constants.LEARN_TYPE_FORMAL_UNIT, unit.getStringExtra(Constants.LEARN_TYPE))
        assertEquals("3101", unit.getStringExtra(Constants.SOURCE))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className) // home goes beneath
        clickRow(list, 2) // 3102 opens once 3101 is learned
        assertEquals(app.getString(R.string.learn_lock_hint), ShadowToast.getTextOfLatestToast())
        // The locked click started nothing at all.
        assertNull(nextStarted())
    }

    @Test
    fun parentUnitsOpenTheParentListAndAllAreLockedWithoutTheCourse() {
        val token = TestSupport.login(server, "13800000003")
        // Signed in but with nothing paid, even the first parent unit is locked.
        clickRow(list("PARENT"), 1)
        assertEquals(app.getString(R.string.learn_lock_hint), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        server.markOrderPaid(server.createOrder(token, "P-FORMAL-YEAR"))
        settle(600)
        // A new list screen is opened so the lock state is fetched again after the payment.
        clickRow(list("PARENT"), 1)
        val unit = nextStarted()!!
        // Parent units open LearnParentFormalActivity, unlike the baby units, which open
        // LearnChildFormalActivity.
        assertEquals(LearnParentFormalActivity::class.java.name, unit.component!!.className)
        assertEquals("3151", unit.getStringExtra(Constants.SOURCE))
    }
}
