/*
 * Drives a finished lesson video into its report screen and checks the report's notice sound, its
 * timed star reveal, and both ways out. The video screen comes from LessonPlayers.openVideo, and
 * media time moves only through play(). Each report is built from the intent nextStarted()
 * returns, so the video has to be played past its end before a report can be built.
 */
package com.garlemex.youbetter.ui.home

import android.media.SoundPool
import android.view.View
import android.view.ViewGroup
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.openVideo
import com.garlemex.youbetter.ui.home.LessonPlayers.play
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import com.garlemex.youbetter.ui.home.LessonPlayers.shows
import com.garlemex.youbetter.utils.SoundPoolUtil
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

/** The report a finished lesson video opens: sound, stars, and the way back to the video. */
@RunWith(RobolectricTestRunner::class)
class LearnChildReportActivityTest {

    @Before
    fun setUp() {
        // Pauses the choreographer before any activity exists, so endless animations cannot move
        // the clock between play() calls.
        server()
    }

    @Test
    fun theReportShowsItsStarsOneByOneAndSendsTheChildToRetryOrOut() {
        // A 3000 ms video with no preparation delay.
        val video = openVideo(MediaInfo(3000, 0))
        val player = video.get().findViewById<View>(R.id.videoView)!!
        // 3500 ms runs past the 3000 ms end, so the completion starts the report; play() steps the
        // clock 70 times by 50 ms.
        play(3500)
        val report = Robolectric.buildActivity(LearnChildReportActivity::class.java, nextStarted()).setup()
        // Reaches the SoundPool held inside the SoundPoolUtil singleton through reflection, with
        // access checks turned off, so its shadow can tell which sound resources were played.
        val pool = SoundPoolUtil::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(SoundPoolUtil.getInstance()) as SoundPool
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.report_notice))
        val stars = report.get().findViewById<ViewGroup>(R.id.ll_ranting)!!
        // Recounted on every call, so each assertion sees the stars visible at that moment.
        fun shown() = (0 until stars.childCount).count { stars.getChildAt(it).visibility == View.VISIBLE }
        // Stars appear over time: none at setup, one after 850 ms, and three once a further 800 ms
        // (1650 ms in all) has run.
        assertEquals(0, shown())
        play(850)
        assertEquals(1, shown())
        play(800)
        assertEquals(3, shown())

        // Retry only finishes the report. The video beneath resumes, which shows as its pause
        // control once the report is closed and 100 ms has settled.
        report.get().findViewById<View>(R.id.tv_retry)!!.performClick()
        assertTrue(report.get().isFinishing)
        report.close()
        settle(100)
        assertTrue(shows(player, "暂停"))

        // Playing the full 3000 ms again ends the video a second time and starts a new report.
        play(3000)
        val second = Robolectric.buildActivity(LearnChildReportActivity::class.java, nextStarted()).setup()
        // Back finishes both the report and the video screen beneath it.
        second.get().findViewById<View>(R.id.tv_back)!!.performClick()
        assertTrue(second.get().isFinishing)
        assertTrue(video.get().isFinishing)
        second.close()
        video.close()
    }
}
