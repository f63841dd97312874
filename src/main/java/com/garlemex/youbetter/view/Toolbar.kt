/*
 * A toolbar view that inflates R.layout.common_toolbar and wires up its back icon, confirm icon
 * and title. The init block first reads the tb_* styled attributes and recycles them. It then
 * inflates the layout, applies visibility, title and background, installs a default back handler
 * and adds the inflated root as its child. The public setters change that same inflated view
 * later, and several of them treat -1 as "no value" and leave the view unchanged.
 */
package com.garlemex.youbetter.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garlemex.youbetter.R

class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inflate: View
    private var ivBack: ImageView? = null
    private var ivConfirm: ImageView? = null
    private var tvTitle: TextView? = null

    init {
        var showConfirm: Boolean
        var showBack: Boolean
        var backgroundColor: Int
        var title: Int
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.Toolbar)
        showConfirm = typedArray.getBoolean(R.styleable.Toolbar_tb_show_confirm, true)
        showBack = typedArray.getBoolean(R.styleable.Toolbar_tb_show_back, true)
        // When tb_title is absent this is -1, which setTbTitle(Int) treats as no title, so the
        // layout's own text stays.
        title = typedArray.getResourceId(R.styleable.Toolbar_tb_title, -1)
        backgroundColor =
            typedArray.getColor(R.styleable.Toolbar_tb_background, resources.getColor(R.color.colorPrimary))
        typedArray.recycle()

        // attachToRoot is false, so the child views are found on the detached root here and
        // attached by the addView call at the end of init.
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.common_toolbar, this, false)
        ivBack = inflate.findViewById(R.id.iv_back)
        ivConfirm = inflate.findViewById(R.id.iv_confirm)
        tvTitle = inflate.findViewById(R.id.tv_title)
        // True, the default, shows the confirm icon. False hides it with INVISIBLE, so it still
        // takes up space.
        ivConfirm?.setVisibility(if (showConfirm) View.VISIBLE else View.INVISIBLE)

        setTbTitle(title)
        setBackGround(backgroundColor)
        // The default true shows the back icon, and false keeps its space with INVISIBLE.
        ivBack?.setVisibility(if (showBack) View.VISIBLE else View.INVISIBLE)
        // The default back action finishes the host Activity with RESULT_CANCELED, and in any
        // other context the click does nothing. setOnBackClickListener replaces this listener.
        ivBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (context is Activity) {
                    context.setResult(Activity.RESULT_CANCELED)
                    context.finish()
                }
            }
        })
        addView(inflate)
    }


    fun setConfirmIconRes(res: Int) {
        ivConfirm?.setImageResource(res)
    }

    fun setTbTitle(res: Int) {
        if (res != -1) {
            tvTitle?.setText(res)
        }
    }

    fun setBackGround(color: Int) {
        if (color != -1) {
            val container = inflate.findViewById<View>(R.id.ll_container) as LinearLayout
            container.setBackgroundColor(color)
        }
    }

    fun setBackGroundAlfAlpha(alpha: Int) {
        if (alpha >= 0) {
            // This lookup goes through this view, so it works only after init has added the
            // inflated root. mutate() keeps the alpha (0 to 255) off other views that share the
            // drawable, and negative values are ignored.
            val container = findViewById<View>(R.id.ll_container) as LinearLayout
            container.background.mutate().alpha = alpha
        }
    }

    fun setTbTitle(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            tvTitle?.text = text
        }
    }

    fun setShowTitle(show: Boolean) {
        // These setters use GONE, which frees the hidden view's space, unlike the INVISIBLE used
        // in init.
        tvTitle?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun setShowBackButton(show: Boolean) {
        ivBack?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun setOnConfirmClickListener(onClickListener: View.OnClickListener) {
        ivConfirm?.setOnClickListener(onClickListener)
    }

    fun setOnBackClickListener(onClickListener: View.OnClickListener) {
        ivBack?.setOnClickListener(onClickListener)
    }


    fun setTitleColor(color: Int) {
        if (color != -1) {
            // This takes a color resource id and resolves it, unlike setBackGround, which takes a
            // color value directly.
            tvTitle?.setTextColor(resources.getColor(color))
        }
    }

    fun setRightText(des: String) {
        findViewById<TextView>(R.id.tv_confirm)?.setText(des)
        findViewById<TextView>(R.id.tv_confirm)?.setVisibility(View.VISIBLE)
    }

    fun setBackCRes(res: Int) {
        if (res != -1) {
            ivBack?.setImageResource(res)
        }
    }


}
