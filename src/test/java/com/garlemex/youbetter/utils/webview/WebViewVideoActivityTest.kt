/*
 * Checks that the page, through its script, controls the screen's native video player. The web
 * view loads BaseUrl.LEARN_PARENT with the id 6101, and the player stays hidden until the page
 * calls initVideo. playVideo and playAudio on the ClickVideoInterface switch the player between 暂停
 * and 播放. The lesson's learn log must then read CLASS_2_GO followed by two PLAY_VIDEO entries,
 * matching the two playVideo calls.
 */
package com.garlemex.youbetter.utils.webview

import android.view.View
import android.webkit.WebView
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport.settle
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.ui.home.LessonPlayers.actions
import com.garlemex.youbetter.ui.home.LessonPlayers.close
import com.garlemex.youbetter.ui.home.LessonPlayers.fromPage
import com.garlemex.youbetter.ui.home.LessonPlayers.openLesson
import com.garlemex.youbetter.ui.home.LessonPlayers.server
import com.garlemex.youbetter.ui.home.LessonPlayers.shows
import com.garlemex.youbetter.utils.webview.video.ClickVideoInterface
import com.garlemex.youbetter.utils.webview.video.WebViewVideoActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Lesson 4101, a parents' lesson page (MMPAGE) with a video. */
@RunWith(RobolectricTestRunner::class)
class WebViewVideoActivityTest {

    @Test
    fun thePageDrivesTheNativeVideoThroughItsScript() {
        val server = server()
        val c = Robolectric.buildActivity(WebViewVideoActivity::class.java, openLesson("4101")).setup()
        val a = c.get()
        val web = a.findViewById<WebView>(R.id.webview_video)!!
        // The page is opened with id 6101, not the lesson id 4101.
        assertEquals(BaseUrl.LEARN_PARENT + "6101", shadowOf(web).lastLoadedUrl)
        val player = a.findViewById<View>(R.id.video_player)!!
        assertEquals(View.GONE, player.visibility)

        val key = "course/video/4101.mp4"
        // Registers a media length of 60 s for the key's OSS path, because Robolectric's media
        // player only prepares sources it has media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OssService.getOssPath(key)), ShadowMediaPlayer.MediaInfo(60000, 0))
        val page = shadowOf(web).getJavascriptInterface(Constants.JS_YOUBEILEAPP) as ClickVideoInterface
        fromPage { page.initVideo(key) }
        assertEquals(View.VISIBLE, player.visibility)
        assertTrue(shows(player, "播放"))
        fromPage { page.playVideo(key) }
        settle(100)
        assertTrue(shows(player, "暂停"))

        fromPage { page.playAudio("") } // the page's own audio pauses the video, also across a pause of the screen
        // Pausing and resuming the screen must not restart the video, so the player still offers
        // 播放.
        c.pause().resume()
        assertTrue(shows(player, "播放"))
        fromPage { page.playVideo(key) }
        assertTrue(shows(player, "暂停"))
        // The settle lets the play logs reach the server before the actions are read.
        settle(200)
        assertEquals(listOf("CLASS_2_GO", "PLAY_VIDEO", "PLAY_VIDEO"),
                actions(server, "4101"))
        c.close()
    }
}
