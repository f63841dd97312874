/*
 * Robolectric test of TimeUtil's HH:mm:ss format for 3605000 ms: 3605 s is 1 h, 0 min, 5 s, which
 * gives "01:00:05".
 */
package com.garlemex.youbetter.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeUtilTest {
    @Test
    fun anElapsedHourReadsAsOneHour() {
        assertEquals("01:00:05", TimeUtil.timeFormatHHmmss(3605000))
    }
}
