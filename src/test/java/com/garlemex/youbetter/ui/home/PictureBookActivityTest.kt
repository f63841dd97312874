/*
 * Plays lesson 4002's picture book against scripted audio and checks several behaviours: pages
 * follow audio time, turning a page seeks the audio, and pause, failure, retry and EventBus
 * messages drive the player. open() reaches the book the way the lesson lists do, through
 * openLesson, and registers the book's audio with ShadowMediaPlayer before the activity is built.
 * It keeps that DataSource in audio so a test can register replacement media later. Media time
 * moves only through play(), and a guide dismissed once is already hidden when the book is opened
 * again in the same test.
 */
package com.garlemex.youbetter.ui.home

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.mvp.model.event.MessageEvent
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.home.LessonPlayers.actions
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.openLesson
import com.garlemex.youbetter.ui.home.LessonPlayers.play
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import com.garlemex.youbetter.utils.IjkMediaHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

/** The picture book of lesson 4002 (pages at 0, 8 and 16 s of its audio). */
@RunWith(RobolectricTestRunner::class)
class PictureBookActivityTest {
    private lateinit var server: StubServer
    /**
     * Set by every open() call; used to swap in working media after a scheduled failure.
     */
    private lateinit var audio: DataSource

    @Before
    fun setUp() {
        server = server()
    }

    private fun open(info: MediaInfo): ActivityController<PictureBookActivity> {
        val intent = openLesson("4002")
        // The DataSource must equal the path the player loads, the OSS path of the book's audioId,
        // or ShadowMediaPlayer would have no media registered for it.
        audio = DataSource.toDataSource(OssService.getOssPath((intent.getSerializableExtra(Constants.SOURCE) as PictureBooksBean).audioId))
        ShadowMediaPlayer.addMediaInfo(audio, info)
        return Robolectric.buildActivity(PictureBookActivity::class.java, intent).setup()
    }

    /**
     * The resource id the middle icon was created from, which tells the play, pause and retry
     * icons apart.
     */
    private fun middleIcon(a: PictureBookActivity) = shadowOf((a.findViewById<ImageView>(R.id.iv_middle))!!.drawable).createdFromResId

    @Test
    fun theBookTurnsItsPagesWithTheAudioAndOpensTheReportAtTheEnd() {
        // 20000 ms of audio covers the pages at 0, 8 and 16 s.
        val c = open(MediaInfo(20000, 0))
        val a = c.get()
        val banner = a.findViewById<ViewPager>(R.id.banner)!!
        val guide = a.findViewById<View>(R.id.rl_guide)!!
        assertEquals(3, banner.adapter!!.count)
        assertEquals(View.VISIBLE, guide.visibility)
        // Tapping the guide overlay dismisses it.
        guide.performClick()
        assertEquals(View.GONE, guide.visibility)

        // 8500 ms passes the 8 s boundary, so the banner has moved to page 1.
        play(8500)
        assertEquals(1, banner.currentItem)
        banner.currentItem = 0 // a swipe back: the audio goes back to page 0's start
        // Allows under 1000 ms, since the audio keeps running briefly after the seek.
        assertTrue(IjkMediaHelper.getCurrentPosition() < 1000)

        val bar = a.findViewById<View>(R.id.bar)!!
        // The bar toggles pause, and while paused the middle icon shows the play image.
        bar.performClick()
        assertTrue(IjkMediaHelper.isIsPause())
        assertEquals(R.mipmap.course_video_play, middleIcon(a))
        // With the audio paused, 9000 ms of clock would have passed 8 s, yet the page stays at 0.
        play(9000)
        assertEquals(0, banner.currentItem)
        // The second tap resumes playback and restores the pause icon.
        bar.performClick()
        assertEquals(R.mipmap.course_video_pause, middleIcon(a))

        // 22000 ms runs the audio, resumed near the start of page 0, past its 20 s end, which
        // starts the report.
        play(22000)
        assertEquals(LearnChildReportActivity::class.java.name, nextStarted().component!!.className)
        c.close()
        // actions() sorts its result, so this checks that each of the two tracking actions arrived
        // exactly once.
        assertEquals(listOf("CLASS_2_GO", "CLASS_END"), actions(server, "4002"))

        // A second open in the same test no longer shows the guide.
        val again = open(MediaInfo(20000, 0))
        assertEquals(View.GONE, again.get().findViewById<View>(R.id.rl_guide)!!.visibility)
        again.close()
    }

    @Test
    fun aFailedAudioOffersRetryAndIsNotTheEndOfTheBook() {
        // The audio raises an error at 500 ms of playback.
        val c = open(MediaInfo(20000, 0).apply { scheduleErrorAtOffset(500, 1, 0) })
        val a = c.get()
        // Playing past the 500 ms error leaves the retry icon and starts no report.
        play(1000)
        assertEquals(R.mipmap.course_video_retry, middleIcon(a))
        assertNull(nextStarted())

        // Registers working media for the same DataSource, so the retry tap can load it.
        ShadowMediaPlayer.addMediaInfo(audio, MediaInfo(20000, 0))
        a.findViewById<View>(R.id.bar)!!.performClick()
        play(1000)
        assertFalse(IjkMediaHelper.isIsPause())
        assertEquals(R.mipmap.course_video_pause, middleIcon(a))
        // The failure was not logged as the end of the lesson.
        assertFalse(actions(server, "4002").contains("CLASS_END"))
        c.close()
    }

    @Test
    fun messagesFromOtherScreensPauseResumeReplayAndFinish() {
        val c = open(MediaInfo(20000, 0))
        val a = c.get()
        // The assertions that follow each post run without moving the clock, so each message takes
        // effect while post() runs.
        play(2000)
        EventBus.getDefault().post(MessageEvent(Constants.PAUSE))
        assertTrue(IjkMediaHelper.isIsPause())
        EventBus.getDefault().post(MessageEvent(Constants.UNPAUSE))
        assertFalse(IjkMediaHelper.isIsPause())
        EventBus.getDefault().post(MessageEvent(Constants.RETRY))
        // After RETRY, 100 ms of play leaves the position near the start.
        play(100)
        assertTrue(IjkMediaHelper.getCurrentPosition() < 1000)
        EventBus.getDefault().post(MessageEvent(Constants.FINISH))
        assertTrue(a.isFinishing)
        c.close()
    }
}
