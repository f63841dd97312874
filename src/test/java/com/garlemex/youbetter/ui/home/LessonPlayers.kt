package com.garlemex.youbetter.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.TestSupport
import com.garlemex.youbetter.TestSupport.nextStarted
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.stubserver.StubServer
import com.garlemex.youbetter.utils.JumpUtil
import java.io.IOException
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

/** Lesson fixtures and clocks shared by the lesson-player tests. */
object LessonPlayers {
    /**
     * The backend stand-in, in a fresh process (no user signed in), with frames drawn only as the test runs
     * the clock: the players' endless animations (the play button's wave) would otherwise run it on by themselves.
     */
    fun server(): StubServer {
        ShadowChoreographer.setPaused(true)
        return TestSupport.server()
    }

    /** A lesson's detail as the lesson lists fetch it from the backend stand-in. */
    fun lessonDetail(id: String): LearnCourseDetailBean.DataBean =
            RetrofitManager.getService().getCourseDetailData(BaseUrl.COURSE_DETAIL + id).blockingFirst().data

    /** Opens the lesson as the lesson lists do (JumpUtil from their screen); returns the player's intent. */
    fun openLesson(id: String): Intent {
        JumpUtil.processCourseDetail(lessonDetail(id), Robolectric.buildActivity(Activity::class.java).setup().get())
        return nextStarted()
    }

    /** Plays ms of media time (the main looper's clock) at ten times real speed, for the players' own timer threads. */
    fun play(ms: Long) {
        var t = 0L
        while (t < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5); t += 50
        }
    }

    /**
     * Runs what a page's script calls on the JavaBridge thread, then runs the main looper a frame on so that
     * what it posted runs (a pending layout pass holds posted work back until its frame).
     */
    fun fromPage(call: () -> Unit) {
        var failure: Throwable? = null
        val t = Thread { try { call() } catch (e: Throwable) { failure = e } }
        t.start(); t.join()
        failure?.let { throw AssertionError("the page's call failed", it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** True while the view shows a control described so, e.g. a player's "暂停" (pause) button. */
    fun shows(view: View, text: String) = ArrayList<View>().also { view.findViewsWithText(it, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.isNotEmpty()

    /** The tracking actions the backend stand-in received for the lesson, sorted. */
    fun actions(server: StubServer, lesson: String) =
            server.learnLogs().filter { it.get("lessonId").asString == lesson }.map { it.get("action").asString }.sorted()

    fun ActivityController<*>.close() { pause().stop().destroy() }

    /** Opens lesson 4001's video screen; the video has this length, or (null) cannot be loaded. */
    fun openVideo(info: MediaInfo?, beforeStart: () -> Unit = {}): ActivityController<VideoFullscreenActivity> {
        val intent = openLesson("4001")
        val video = DataSource.toDataSource(intent.getStringExtra(Constants.BUNDLE_VIDEO_DATA))
        if (info != null) ShadowMediaPlayer.addMediaInfo(video, info) else ShadowMediaPlayer.addException(video, IOException("timeout"))
        beforeStart()
        return Robolectric.buildActivity(VideoFullscreenActivity::class.java, intent).setup()
    }
}
