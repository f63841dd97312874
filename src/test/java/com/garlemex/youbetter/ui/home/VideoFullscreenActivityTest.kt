/*
 * Plays lesson 4001 full screen through LessonPlayers.openVideo. It checks landscape orientation,
 * automatic playback, the report at the end, back handling, the tracking actions and the error
 * toasts. A null MediaInfo registers a load failure, and the beforeStart hook lets the offline
 * case drop the network before the activity starts.
 */
package com.garlemex.youbetter.ui.home

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.view.View
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.ui.home.LessonPlayers.actions
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.openVideo
import com.garlemex.youbetter.ui.home.LessonPlayers.play
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import com.garlemex.youbetter.ui.home.LessonPlayers.shows
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowToast

/** Lesson 4001, a video lesson, played full screen. */
@RunWith(RobolectricTestRunner::class)
class VideoFullscreenActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = server()
    }

    @Test
    fun theLessonVideoPlaysInLandscapeAndOpensTheReportAtTheEnd() {
        val c = openVideo(MediaInfo(5000, 0))
        val a = c.get()
        val player = a.findViewById<View>(R.id.videoView)!!
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        // After 100 ms the player shows its pause control, meaning the video started without a
        // tap.
        settle(100)
        assertTrue(shows(player, "暂停"))

        // Playing the full 5000 ms completes the video, which starts the report.
        play(5000)
        assertEquals(LearnChildReportActivity::class.java.name, nextStarted().component!!.className)
        // Back restores portrait orientation and finishes the screen.
        a.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
        assertTrue(a.isFinishing)
        c.close()
        // Lets tracking requests sent while the screen closed reach the server before the actions
        // are read.
        settle(300)
        // distinct() collapses repeated actions, so this checks which actions arrived, in sorted
        // order.
        assertEquals(listOf("CLASS_2_GO", "CLASS_END", "PLAY_VIDEO"), actions(server, "4001").distinct())
    }

    @Test
    fun aPlayErrorToastsTheNetworkMessageOfflineAndAPlainOneOnline() {
        // Online, the load failure shows the plain failure toast.
        openVideo(null).close()
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast())

        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network set before start, the same failure shows the lost-network message
        // instead.
        openVideo(null) { shadowOf(cm).setActiveNetworkInfo(null) }.close()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_by_net_lose), ShadowToast.getTextOfLatestToast())
    }
}
