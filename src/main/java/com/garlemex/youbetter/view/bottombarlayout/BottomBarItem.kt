/*
 * Builds a tab from XML attributes, with a 24dp icon over a text label, laid out vertically and
 * centred. The constructor reads both icons, both text colours, the label and its size from
 * R.styleable.BottomBarItem. It then calls setStatus(false), so a new tab starts unselected.
 * setStatus picks the icon and colour for one state and sets the view's selected flag.
 */
package com.garlemex.youbetter.view.bottombarlayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlemex.youbetter.R

/**
 * A tab of a [BottomBarLayout]: an icon above a text. The icon and text colour follow the
 * selected state; both states come from the XML attributes of R.styleable.BottomBarItem.
 */
class BottomBarItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconNormal: Int
    private val iconSelected: Int
    private val textColorNormal: Int
    private val textColorSelected: Int
    private val imageView = ImageView(context)
    private val textView = TextView(context)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem)
        iconNormal = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0)
        // Without a selected icon, the normal one is used for both states.
        iconSelected = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, iconNormal)
        val text = ta.getString(R.styleable.BottomBarItem_itemText)
        textColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, Color.parseColor("#999999"))
        textColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected,
            ContextCompat.getColor(context, R.color.colorPrimary))
        // getDimension returns pixels, and the default is 11sp converted, e.g. 22px at a scaled
        // density of 2; that is why setTextSize below uses COMPLEX_UNIT_PX.
        val textSize = ta.getDimension(R.styleable.BottomBarItem_itemTextSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics))
        // Every value is copied out before this; the array must not be read after it is recycled.
        ta.recycle()

        orientation = VERTICAL
        gravity = Gravity.CENTER
        val iconSize = (24 * resources.displayMetrics.density).toInt()
        addView(imageView, LayoutParams(iconSize, iconSize))
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setStatus(false)
    }

    /**
     * Shows the selected (true) or normal (false) icon and text colour.
     */
    fun setStatus(isSelected: Boolean) {
        val icon = if (isSelected) iconSelected else iconNormal
        // A resource id of 0 means no icon was given, and the image is then left as it was.
        if (icon != 0) {
            imageView.setImageResource(icon)
        }
        textView.setTextColor(if (isSelected) textColorSelected else textColorNormal)
        // As a ViewGroup, this also passes the selected state down to the icon and text views.
        setSelected(isSelected)
    }
}
