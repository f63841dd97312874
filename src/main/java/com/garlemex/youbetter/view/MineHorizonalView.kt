package com.garlemex.youbetter.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.garlemex.youbetter.R

class MineHorizonalView : RelativeLayout {
    private var left_icon = 0
    private var input_hint: String? = null
    private var inflate: View? = null
    private var show_bottom_line: Boolean = true

    private var viewLine: View? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    var tvTitle: TextView? = null;
    var imageView: ImageView? = null;

    /**
     * Only runs when attrs is non-null; built from code alone, the row stays empty and tvTitle and
     * imageView stay null.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(it, R.styleable.nav)
            // Indices 0, 1 and 2 follow the attribute order of R.styleable.nav; an unset icon
            // falls back to the launcher icon.
            left_icon = typedArray.getResourceId(
                1,
                R.mipmap.ic_launcher
            )
            input_hint = typedArray.getString(
                0
            )
            show_bottom_line = typedArray.getBoolean(2, true)
            typedArray.recycle()
            // Inflated with attachToRoot false, so the row is attached once, by addView below.
            inflate = LayoutInflater.from(context)
                .inflate(R.layout.mine_nav_horizonal_bar, this, false)
            tvTitle = inflate?.findViewById(R.id.nav_title)
            imageView = inflate?.findViewById(R.id.nav_icon_left)
            viewLine = inflate?.findViewById(R.id.nav_line_bottom)
            imageView?.setImageResource(left_icon)
            // An empty or missing hint keeps the layout's own title text.
            if (!TextUtils.isEmpty(input_hint)) {
                tvTitle?.setText(input_hint)
            }

            viewLine?.visibility = if (show_bottom_line) View.VISIBLE else View.GONE

            addView(inflate)
        }
    }
}
