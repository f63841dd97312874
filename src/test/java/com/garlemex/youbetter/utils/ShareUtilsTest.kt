/*
 * Robolectric test for ShareUtils.getNetBitmap when the image URL answers with nothing, using
 * native graphics so a missing file cannot decode.
 */
package com.garlemex.youbetter.utils

import android.graphics.Bitmap
import com.garlemex.youbetter.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Native graphics: the legacy BitmapFactory would decode even a missing cache file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareUtilsTest {
    @Test
    fun anIconThatCannotBeFetchedGivesTheAppIconAndEndsTheLoad() {
        val server = TestSupport.server()
        val calls = mutableListOf<String>()
        // A path the stub server has no file for; the listener logs each callback in order.
        ShareUtils.getNetBitmap(server.baseUrl() + "/h5/missing.png", object : ShareUtils.LoadShareBitmapListener {
            override fun loadStart() { calls += "start" }
            override fun loadFinished(bmp: Bitmap?) { calls += if (bmp != null) "icon" else "none" }
            override fun loadEnd() { calls += "end" }
        })
        assertTrue(TestSupport.settleUntil({ "end" in calls }, 5000))
        // The order must be start, then a non-null bitmap (the app icon), then end, with each
        // callback once.
        assertEquals(listOf("start", "icon", "end"), calls)
    }
}
