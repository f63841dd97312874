/*
 * Builds a settings-style row from the mine_nav_bar layout. Every constructor calls init, which
 * reads the nav icon and text attributes and fills the inflated title and icon. It then adds the
 * row to this layout. The description view tvDes is filled only later, through setDesText.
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

class MineVerticalView : RelativeLayout {
    private var show_bottom_line: Boolean = true
    private var left_icon = 0
    private var titleText: String? = null
    private var inflate: View? = null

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
    var tvDes: TextView? = null;
    var imageView: ImageView? = null;

    private fun init(context: Context, attrs: AttributeSet?) {
        // Without attrs nothing is inflated, so tvTitle, tvDes and imageView stay null and every
        // later ?. call on them, including setDesText, does nothing.
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(it, R.styleable.nav)
            left_icon = typedArray.getResourceId(
                R.styleable.nav_nav_icon,
                R.mipmap.ic_launcher
            )
            titleText = typedArray.getString(
                R.styleable.nav_nav_text
            )
            show_bottom_line = typedArray.getBoolean(R.styleable.nav_nav_show_line, true)

            typedArray.recycle()
            // attachToRoot is false, so the row joins this layout only through the addView call
            // below.
            inflate = LayoutInflater.from(context).inflate(R.layout.mine_nav_bar, this, false)
            tvTitle = inflate?.findViewById(R.id.nav_title)
            tvDes = inflate?.findViewById(R.id.nav_des)
            imageView = inflate?.findViewById(R.id.nav_left)
            imageView?.setImageResource(left_icon)
            // An absent or empty nav_text leaves the title text from the layout file.
            if (!TextUtils.isEmpty(titleText)) {
                tvTitle?.setText(titleText)
            }
            addView(inflate)
        }
    }

    /**
     * Empty text is ignored, so the description keeps its previous text and visibility. Non-empty
     * text replaces the current text and makes tvDes VISIBLE.
     */
    fun setDesText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            tvDes?.setText(text)
            tvDes?.visibility = View.VISIBLE
        }
    }

}
