package com.garlemex.youbetter.view.bottombarlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of [BottomBarItem] tabs. Tapping a tab, or setting currentItem, selects it and tells the
 * OnItemSelectedListener, which switches the pages.
 */
class BottomBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val items = ArrayList<BottomBarItem>()
    private var mCurrentItem = 0
    private var onItemSelectedListener: OnItemSelectedListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is BottomBarItem) {
                val position = items.size
                items.add(child)
                child.setOnClickListener(View.OnClickListener { currentItem = position })
            }
        }
        if (items.isNotEmpty()) {
            items[mCurrentItem].setStatus(true)
        }
    }

    /**
     * The selected tab. Setting it selects that tab and calls the listener, even when it is already
     * selected; an index with no tab is ignored.
     */
    var currentItem: Int
        get() = mCurrentItem
        set(position) {
            if (position < 0 || position >= items.size) {
                return
            }
            val previous = mCurrentItem
            for (i in items.indices) {
                items[i].setStatus(i == position)
            }
            mCurrentItem = position
            onItemSelectedListener?.onItemSelected(items[position], previous, position)
        }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.onItemSelectedListener = listener
    }

    interface OnItemSelectedListener {
        fun onItemSelected(bottomBarItem: BottomBarItem?, previousPosition: Int, currentPosition: Int)
    }
}
