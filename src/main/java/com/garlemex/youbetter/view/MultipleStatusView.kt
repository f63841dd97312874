/*
 * Switches this layout between the children inflated from XML and one of four status screens that
 * are built only when first asked for. onFinishInflate records the XML children as content before
 * any status view exists, so the status views added later are never counted as content. Each showX
 * method builds its screen on the first call with addStatusView, keeps it in its field and passes
 * it to show. show makes that one screen visible and hides the others, while showContent passes
 * null to bring the content back instead.
 */
package com.garlemex.youbetter.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Wraps the content children given in XML and switches between them and a loading, empty, error
 * or no-network view, each filling this view.
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Filled once in onFinishInflate, so the status views added later never join it and show can
     * handle them apart.
     */
    private val contentViews = ArrayList<View>()
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var noNetworkView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            contentViews.add(getChildAt(i))
        }
    }

    fun showLoading() {
        // Built on the first call only; later calls reuse the same view, so each status view is
        // added to the layout at most once.
        if (loadingView == null) {
            loadingView = addStatusView(true, "正在加载中")
        }
        show(loadingView)
    }

    fun showEmpty() {
        if (emptyView == null) {
            emptyView = addStatusView(false, "暂无数据")
        }
        show(emptyView)
    }

    fun showError() {
        if (errorView == null) {
            errorView = addStatusView(false, "加载失败，请稍后重试")
        }
        show(errorView)
    }

    fun showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = addStatusView(false, "网络异常，请检查网络设置")
        }
        show(noNetworkView)
    }

    fun showContent() {
        show(null)
    }

    /**
     * Shows only the given status view, or the content views when it is null.
     */
    private fun show(statusView: View?) {
        for (view in contentViews) {
            view.visibility = if (statusView == null) View.VISIBLE else View.GONE
        }
        // A null entry is a screen not built yet and is skipped; views are compared by identity,
        // so at most one status view ends up visible.
        for (view in listOf(loadingView, emptyView, errorView, noNetworkView)) {
            view?.visibility = if (view === statusView) View.VISIBLE else View.GONE
        }
    }

    private fun addStatusView(progress: Boolean, text: String): View {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // takes the taps, so that the hidden content below gets none
        layout.isClickable = true
        if (progress) {
            layout.addView(ProgressBar(context))
        }
        val textView = TextView(context)
        textView.text = text
        textView.setTextColor(Color.GRAY)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.gravity = Gravity.CENTER
        layout.addView(textView)
        // Hidden at creation; the show call that follows in each showX method makes it visible.
        layout.visibility = View.GONE
        // Added after the content children, so it draws above them and, with MATCH_PARENT, covers
        // the whole layout.
        addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return layout
    }
}
