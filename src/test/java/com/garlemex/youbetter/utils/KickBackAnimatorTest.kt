/*
 * Robolectric test checking that KickBackAnimator's curve, with duration 300, begins at the start
 * value (100) and ends at the end value (300).
 */
package com.garlemex.youbetter.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KickBackAnimatorTest {
    @Test
    fun theCurveRunsFromTheStartValueToTheEndValue() {
        val kick = KickBackAnimator().apply { setDuration(300f) }
        // The first argument 0 gives 100 and 1 gives 300, each within 0.01.
        assertEquals(100f, kick.evaluate(0f, 100f, 300f), 0.01f)
        assertEquals(300f, kick.evaluate(1f, 100f, 300f), 0.01f)
    }
}
