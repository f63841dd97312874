/*
 * Checks under Robolectric that lesson progress and error events reach the stub server's logs. The
 * halfway test opens a video 600000 ms long through the shared lesson-player helpers. It moves the
 * main looper's clock around Constants.LEARN_HALF_DELAY and counts the CLASS_2_MIDDLE learn logs.
 * The error test sends one event straight through EventManager and reads the single error log
 * back.
 */
package com.garlemex.youbetter.utils.tracker

import android.os.Looper
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.openVideo
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

@RunWith(RobolectricTestRunner::class)
class EventManagerTest {

    /**
     * Moves the main looper's clock forward by ms, then settles for 300 ms more before any server
     * log is read.
     */
    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle(300)
    }

    @Test
    fun halfwayIsLoggedOnceAfterTheDelayWithTheLessonAndADurationOf60AndNotAfterLeavingEarly() {
        val server = server()
        val video = openVideo(MediaInfo(600000, 0))
        // This stops one second short of the delay, so no halfway log may exist yet. The
        // idle(2000) below then passes the delay by one second.
        idle(Constants.LEARN_HALF_DELAY - 1000)
        fun middles() = server.learnLogs().filter { it.get("action").asString == "CLASS_2_MIDDLE" }
        assertEquals(0, middles().size)
        idle(2000)
        assertEquals(1, middles().size)
        val log = middles()[0]
        assertEquals(60, log.get("duration").asInt)
        // The log names the lesson that openVideo opened: lesson 4001 in course 101.
        assertEquals(listOf("4001", "101"), listOf(log.get("lessonId").asString, log.get("courseId").asString))
        video.close()

        // This second video is closed after 30 s, long before the delay. It must add no halfway
        // log, even once a full delay has passed after it closed.
        openVideo(MediaInfo(600000, 0)).apply { idle(30000) }.close()
        idle(Constants.LEARN_HALF_DELAY)
        assertEquals(1, middles().size)
    }

    @Test
    fun anErrorReportReachesTheGeneralLog() {
        val server = server()
        EventManager.eventAction(EventManager.ACTIION_CAMPUS, "定位失败", "no permission")
        settle(300)
        val log = server.errorLogs().single()
        assertEquals(listOf(EventManager.ACTIION_CAMPUS, "定位失败", "no permission"),
                listOf("event", "error", "info").map { log.get(it).asString })
    }
}
