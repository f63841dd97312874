/*
 * Robolectric tests for the "my bookings" screen, with bookings and logins seeded in a StubServer.
 * open launches the screen the way the app does, through launchActivity from a throwaway activity.
 * It then opens the intent that call started and waits for the first page. The tests check paging
 * from page4my request bodies and row counts taken from the adapter. They check refresh by calling
 * the SwipeRefreshLayout listener directly, and the empty state through fixed child positions
 * inside OneRecyclerView.
 */
package com.garlemex.youbetter.ui.campus

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.mvp.model.bean.RequestCampusSubscribe
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.view.onerecycler.OneRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** My bookings, loaded at opening, refreshed, paged by 20, and the empty state. */
@RunWith(RobolectricTestRunner::class)
class CampusSubscriberActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestSupport.server()
    }

    private fun open(): OneRecyclerView {
        // A plain activity built by Robolectric serves only as the context for launchActivity; the
        // intent it starts is the real screen.
        CampusSubscriberActivity.launchActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), "")
        val screen = TestSupport.open<CampusSubscriberActivity>(nextStarted())
        settle(1000)
        return screen.findViewById(R.id.orv)!!
    }

    /**
     * The bodies of all page4my requests in the order they were sent, used to check which pages
     * were asked for.
     */
    private fun pagesAsked() = server.receivedRequests().filter { it["path"].asString.endsWith("page4my") }.map { it["body"].asString }

    private fun OneRecyclerView.rows() = recyclerView.adapter!!.itemCount - 1 // less the load-more footer

    @Test
    fun bookingsLoadAtOpeningAndPageByTwentyUntilNoneAreLeft() {
        TestSupport.login(server, "13800000004")
        // Five days times five campuses seeds 25 bookings for this account.
        for (day in 4 downTo 0) for (campus in listOf("1002", "1003", "2001", "3001", "1001")) server.addBooking("13800000004", campus, day)
        val orv = open()

        // The first page holds 20 of the 25.
        assertEquals(20, orv.rows())
        val row = orv.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // Row 0 is the last booking added, at campus 1001.
        assertEquals("优贝乐朝阳大悦城校区", row.findViewById<TextView>(R.id.tv_campus_name).text)
        assertEquals("北京市朝阳区朝阳北路101号大悦城5层", row.findViewById<TextView>(R.id.tv_campus_address).text)
        assertEquals(19, row.findViewById<TextView>(R.id.tv_time).text.length) // yyyy-MM-dd HH:mm:ss
        assertEquals("赵爸爸", row.findViewById<TextView>(R.id.tv_nickname).text)
        assertEquals("13800000004", row.findViewById<TextView>(R.id.tv_phone).text)

        // Each scroll to the end triggers a load. Page 2 brings the last 5, and page 3 comes back
        // empty, which is why three pages are expected.
        repeat(3) {
            orv.recyclerView.scrollBy(0, 100000)
            settle(800)
        }
        assertEquals(25, orv.rows())
        assertEquals(listOf(1, 2, 3).map { "{\"current\":$it,\"size\":20}" }, pagesAsked())

        // The refresh layout is child 0 of OneRecyclerView. Its listener is read by reflection and
        // called, since no swipe gesture is simulated.
        val swipe = orv.getChildAt(0) as SwipeRefreshLayout
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        settle(800)
        // A refresh asks for page 1 again and replaces the list, so it is back to 20 rows instead
        // of 45.
        assertEquals("{\"current\":1,\"size\":20}", pagesAsked().last())
        assertEquals(20, orv.rows())
    }

    @Test
    fun aRecycledRowKeepsNoFieldOfTheBookingItShowedBefore() {
        TestSupport.login(server, "13800000004")
        server.addBooking("13800000004", "1001", 1)
        // Booked today from the campus tab, which sends no nickname when none is stored.
        RetrofitManager.service.requestCampusSubscribe(RequestCampusSubscribe().apply { campusId = 1002; parentPhone = "13800000004" }).blockingFirst()
        val list = open().recyclerView
        val adapter = list.adapter!!
        // A holder is made by hand so one holder can be bound twice, as a recycled row is.
        // Position 1 is the older booking, which has a nickname, and position 0 is today's, which
        // has none.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("赵爸爸", holder.itemView.findViewById<TextView>(R.id.tv_nickname).text.toString())
        adapter.onBindViewHolder(holder, 0)
        // Binding the row without a nickname must clear the text the earlier binding left.
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.tv_nickname).text.toString())
    }

    @Test
    fun withoutBookingsTheEmptyStateShows() {
        // This account has no bookings in the stub server.
        TestSupport.login(server, "13800000003")
        val orv = open()

        // With no data, not even the load-more footer is counted.
        assertEquals(0, orv.recyclerView.adapter!!.itemCount)
        // The empty view is child 1 of OneRecyclerView: child 0 is a visible view and child 1
        // holds the text.
        val empty = orv.getChildAt(1) as android.view.ViewGroup
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("暂无数据", (empty.getChildAt(1) as TextView).text)
        assertEquals(View.VISIBLE, empty.getChildAt(0).visibility)
    }
}
