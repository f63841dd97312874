/*
 * Builds a settings-style row from the mine_nav_horizonal_bar layout. Every constructor calls
 * init, which reads the nav icon, text and line attributes from XML. It then applies them to the
 * inflated children and adds the row to this layout. tvTitle and imageView stay public so callers
 * can change the title or icon after construction.
 */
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
    private var titleText: String? = null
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

    private fun init(context: Context, attrs: AttributeSet?) {
        // Everything below needs attrs, so the one-argument constructor inflates nothing and
        // leaves tvTitle, imageView and viewLine null. The ?. calls then turn later use of them
        // into no-ops.
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(it, R.styleable.nav)
            // An unset icon falls back to the launcher icon.
            left_icon = typedArray.getResourceId(
                R.styleable.nav_nav_icon,
                R.mipmap.ic_launcher
            )
            titleText = typedArray.getString(
                R.styleable.nav_nav_text
            )
            show_bottom_line = typedArray.getBoolean(R.styleable.nav_nav_show_line, true)
            // The typed array is recycled once all three values are read, so it must not be read
            // after this line.
            typedArray.recycle()
            // this is passed as parent only to build layout params, with attachToRoot false, so
            // the row is attached by the addView call at the end.
            inflate = LayoutInflater.from(context)
                .inflate(R.layout.mine_nav_horizonal_bar, this, false)
            tvTitle = inflate?.findViewById(R.id.nav_title)
            imageView = inflate?.findViewById(R.id.nav_icon_left)
            viewLine = inflate?.findViewById(R.id.nav_line_bottom)
            imageView?.setImageResource(left_icon)
            // A missing or empty nav_text keeps whatever text the layout file gives nav_title.
            if (!TextUtils.isEmpty(titleText)) {
                tvTitle?.setText(titleText)
            }

            // nav_show_line defaults to true. False uses GONE rather than INVISIBLE, so the hidden
            // line also takes no space.
            viewLine?.visibility = if (show_bottom_line) View.VISIBLE else View.GONE

            addView(inflate)
        }
    }
}
