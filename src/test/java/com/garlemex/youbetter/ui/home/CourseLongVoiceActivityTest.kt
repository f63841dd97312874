/*
 * A Robolectric test that opens the long-voice screen for the first part of lesson 4101 from the
 * LessonPlayers helpers. It lays the list out large enough to create every row, then checks that
 * each item of the part gets the view holder class of its kind, in order, ending with a padding
 * row.
 */
package com.garlemex.youbetter.ui.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.ui.adapter.LongVoiceVH
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.lessonDetail
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import com.garlemex.youbetter.view.onerecycler.OneRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CourseLongVoiceActivityTest {

    @Test
    fun thePartShowsEachOfItsItemsInTheRowOfItsKind() {
        server()
        // The part is taken from lesson 4101's detail as the LessonPlayers helper loads it from
        // the stub server.
        val part = lessonDetail("4101").lessonParts[0]
        CourseLongVoiceActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), part)
        // start is called from a throwaway activity, and the intent it started is used to build
        // the real screen.
        val c = Robolectric.buildActivity(CourseLongVoiceActivity::class.java, nextStarted()).setup()
        val list = c.get().findViewById<OneRecyclerView>(R.id.rv_long_voice)!!.recyclerView
        // An exact 1080×5000 measure lays out all five rows, so none of the holders looked up
        // below is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
        assertEquals(listOf(LongVoiceVH.Title::class.java, LongVoiceVH.Video::class.java, LongVoiceVH.Text::class.java,
                LongVoiceVH.Image::class.java, LongVoiceVH.Padding::class.java), rows.map { it.javaClass })
        assertEquals("宝宝为什么爱说不", rows[0].itemView.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // close here is the LessonPlayers extension for an activity controller.
        c.close()
    }
}
