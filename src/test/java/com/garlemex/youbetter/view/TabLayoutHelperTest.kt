/*
 * Checks TabLayoutHelper.setUpIndicatorWidth on a Material TabLayout with two text tabs.
 * Afterwards each tab view must have a start margin of 50 dp, converted to pixels, and a weight of
 * 1.
 */
package com.garlemex.youbetter.view

import android.app.Activity
import android.widget.LinearLayout
import com.garlemex.youbetter.utils.DisplayManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabLayoutHelperTest {
    @Test
    fun theTabsOfAMaterialTabLayoutGetTheirMargins() {
        val tabs = TabLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        tabs.addTab(tabs.newTab().setText("孩子"))
        tabs.addTab(tabs.newTab().setText("家长"))
        TabLayoutHelper.setUpIndicatorWidth(tabs)
        for (i in 0 until tabs.tabCount) {
            // The cast fails the test if a tab view's layout params are not LinearLayout ones.
            val params = tabs.getTabAt(i)!!.view.layoutParams as LinearLayout.LayoutParams
            assertEquals(DisplayManager.dip2px(50f), params.marginStart)
            assertEquals(1f, params.weight)
        }
    }
}
