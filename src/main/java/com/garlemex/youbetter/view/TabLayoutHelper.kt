package com.garlemex.youbetter.view

import android.os.Build
import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayout
import com.garlemex.youbetter.utils.DisplayManager

import java.lang.reflect.Field

object TabLayoutHelper {
    /**
     * Call after the tabs are added; only tab views present at this moment get the new params.
     */
    fun setUpIndicatorWidth(tabLayout: TabLayout) {
        val clazz = TabLayout::class.java
        var tabStripField: Field? = null
        // the tab strip is a non-public field of TabLayout itself, so it is looked up there (also
        // for a subclass)
        try {
            tabStripField = clazz.getDeclaredField("slidingTabIndicator")

            tabStripField!!.isAccessible = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        var tabStrip: LinearLayout? = null
        try {
            if (tabStripField != null) {
                tabStrip = tabStripField.get(tabLayout) as LinearLayout
            }

            for (i in 0 until tabStrip!!.childCount) {
                val tabView = tabStrip.getChildAt(i)

                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, 0, 0, 0)

                // setting custom margin between tabs
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.marginStart = DisplayManager.dip2px(50f)!!
                    layoutParams.marginEnd = DisplayManager.dip2px(50f)!!
                }
                tabView.layoutParams = layoutParams

                tabView.invalidate()
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
