/*
 * Opens the picture book park and checks its grid. Section headers span both columns while books
 * take one, a book row opens PictureBookActivity with that book, and the screen asks the stub
 * server for its page with fixed query parameters.
 */
package com.garlemex.youbetter.ui.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.clickRow
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PictureBookParkActivityTest {
    /**
     * Kept as a field so the second test can read the requests the server received.
     */
    private val server = TestSupport.server()

    @Test
    fun sectionsSpanTheGridAndABookOpensThatBook() {
        val screen = TestSupport.open<PictureBookParkActivity>(Intent(RuntimeEnvironment.getApplication(),
                PictureBookParkActivity::class.java).putExtra(Constants.SOURCE, ""))
        settle(800)
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        val grid = list.layoutManager as GridLayoutManager
        // Headers, at positions 0 and 3, take both grid columns; a book, at position 1, takes one.
        assertEquals(2, grid.spanSizeLookup.getSpanSize(0))
        assertEquals(1, grid.spanSizeLookup.getSpanSize(1))
        assertEquals(2, grid.spanSizeLookup.getSpanSize(3))
        // Scrolling and settling makes sure position 3 has a laid-out holder to read.
        list.scrollToPosition(3)
        settle(100)
        val title = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.tv_title)
        assertEquals("习惯养成", title!!.text.toString())
        // Row 4 is the first book under the second header; its bean travels in the SOURCE extra.
        clickRow(list, 4)
        val book = nextStarted()!!
        assertEquals(PictureBookActivity::class.java.name, book.component!!.className)
        assertEquals("703", (book.getSerializableExtra(Constants.SOURCE) as PictureBooksBean).id)
    }

    @Test
    fun theParkAsksForItsPage() {
        TestSupport.open<PictureBookParkActivity>(Intent(RuntimeEnvironment.getApplication(),
                PictureBookParkActivity::class.java).putExtra(Constants.SOURCE, ""))
        settle(800)
        // Takes the query of the last request whose path ends with the park's endpoint.
        val ask = server.receivedRequests().last { it["path"].asString.endsWith("app_picture_book_more") }["query"].asString
        // Compared as a set, so the order of the parameters does not matter.
        assertEquals(setOf("current=1", "size=300", "publishFlag=true"), ask.split("&").toSet())
    }
}
