/*
 * Robolectric tests for the child lesson lists, trial and formal, backed by a StubServer. buy logs
 * in and records a paid order, which unlocks content. open starts the given screen with a learn
 * type and an optional unit id and returns its list. Tapping a lesson row fetches the lesson
 * detail and opens the screen for its content type, and detailCalls counts those fetches. The
 * first and last tests show that a locked row sends no detail request, and that a locked unit is
 * refused by the server.
 */
package com.garlemex.youbetter.ui.home

import android.content.Intent
import android.media.SoundPool
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.clickRow
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.utils.SoundPoolUtil
import com.garlemex.youbetter.utils.webview.game.WebViewGameActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Child lessons (trial and formal) and opening a lesson by its content type. */
@RunWith(RobolectricTestRunner::class)
class LearnChildActivityTest {
    private val server = TestSupport.server()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every purchase goes to account 13800000003, which these tests log in with.
     */
    private fun buy(product: String) {
        val token = TestSupport.login(server, "13800000003")
        server.markOrderPaid(server.createOrder(token, product))
    }

    /**
     * unitId defaults to empty, so the list is not tied to a unit.
     */
    private fun open(type: Class<*>, learnType: String, unitId: String = ""): RecyclerView {
        val screen = TestSupport.open<android.app.Activity>(Intent(app, type)
                .putExtra(Constants.LEARN_TYPE, learnType).putExtra(Constants.SOURCE, unitId))
        settle(800)
        return screen.findViewById(R.id.mRecyclerView)!!
    }

    /**
     * Counts the lesson detail requests; each one is a tap on a row the client treats as open.
     */
    private fun detailCalls() = server.receivedRequests().count { it["path"].asString.contains("/lessons/detail/") }

    @Test
    fun trialListOpensAFreeVideoAndALockedRowOnlyPlaysTheUnlockSound() {
        val list = open(LearnChildTrialActivity::class.java, Constants.LEARN_TYPE_TRIAL)
        // The trial list asks for the BABY lessons.
        assertTrue(server.receivedRequests().any { it["query"].asString == "lessonCategory=BABY" })
        assertEquals(6, list.adapter!!.itemCount) // two days, each a header row and two lessons
        // Row 1 is free lesson 4001, which opens the fullscreen video with its video URL.
        clickRow(list, 1)
        settle(500)
        val video = nextStarted()!!
        assertEquals(VideoFullscreenActivity::class.java.name, video.component!!.className)
        assertTrue(video.getStringExtra(Constants.BUNDLE_VIDEO_DATA)!!.endsWith("course/video/4001.mp4"))

        clickRow(list, 4) // 4003 is not free and nothing is bought
        settle(500)
        // The locked row added no detail request: there is still only the one from row 1.
        assertEquals(1, detailCalls())
        assertNull(nextStarted())
        // The SoundPool is read from SoundPoolUtil's private field to check that the unlock sound
        // was played.
        val pool = ReflectionHelpers.getField<SoundPool>(SoundPoolUtil.getInstance(), "soundPool")
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.music_unlock))
    }

    @Test
    fun aLessonOpensTheScreenOfItsContentType() {
        buy("P-TRIAL-CAMP")
        val list = open(LearnChildTrialActivity::class.java, Constants.LEARN_TYPE_TRIAL)
        // After the trial purchase, row 2 opens book 705, row 4 opens a game page on the stub
        // server, and row 5 opens nothing.
        clickRow(list, 2)
        settle(500)
        val book = nextStarted()!!
        assertEquals(PictureBookActivity::class.java.name, book.component!!.className)
        assertEquals("705", (book.getSerializableExtra(Constants.SOURCE) as PictureBooksBean).id)
        clickRow(list, 4)
        settle(500)
        val game = nextStarted()!!
        assertEquals(WebViewGameActivity::class.java.name, game.component!!.className)
        assertEquals(server.baseUrl() + "/games/colors/index.html", game.getStringExtra(Constants.URL))
        clickRow(list, 5) // QUIZ opens nothing
        settle(500)
        // Each of the three taps fetched the lesson detail, including the quiz that opens no
        // screen.
        assertEquals(3, detailCalls())
        assertNull(nextStarted())
    }

    @Test
    fun formalListShowsTheCurrentUnitAndLooksAllUnits() {
        buy("P-FORMAL-YEAR")
        val list = open(LearnChildFormalActivity::class.java, Constants.LEARN_TYPE_FORMAL)
        val screen = list.context as android.app.Activity
        // The formal list shows its top block with the "look all" link.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rl_top_all)!!.visibility)
        assertEquals(3, list.adapter!!.itemCount)
        clickRow(list, 2)
        settle(500)
        assertEquals(PictureBookActivity::class.java.name, nextStarted()!!.component!!.className)
        // "Look all" opens the all-units screen with the BABY learn type.
        screen.findViewById<View>(R.id.tv_look_all)!!.performClick()
        val all = nextStarted()!!
        assertEquals(LearnFormalAllActivity::class.java.name, all.component!!.className)
        assertEquals("BABY", all.getStringExtra(Constants.LEARN_TYPE))
    }

    @Test
    fun aLockedUnitIsRefusedByTheServerAndShowsEmpty() {
        buy("P-FORMAL-YEAR")
        val list = open(LearnChildFormalActivity::class.java, Constants.LEARN_TYPE_FORMAL_UNIT, "3102")
        // The unit mode sends the unit id as the query.
        assertTrue(server.receivedRequests().any { it["query"].asString == "unitId=3102" })
        assertEquals("该单元未解锁", ShadowToast.getTextOfLatestToast())
        // After the refusal toast, no adapter is ever set on the list.
        assertNull(list.adapter)
    }
}
