/*
 * Shows a full-screen WebView for a URL handed in through newIntent. initData reads the URL from
 * the launching Intent, and start depends on that because it loads nothing while url is null or
 * empty. initView shows the progress bar, wires the back button and configures the WebView, whose
 * chrome client drives the bar. The lifecycle overrides pause, resume and destroy the WebView
 * together with the activity.
 */
package com.garlemex.youbetter.ui.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import kotlinx.android.synthetic.main.activity_happy_vill_player.*

/**
 * 快乐村播放器页面
 */
class HappyVillPlayerActivity: BaseActivity() {

    companion object {
        const val KEY_URL = "url"

        /**
         * 传入播放地址
         */
        @JvmStatic
        fun newIntent(context: Context, url: String): Intent {
            // The URL goes under KEY_URL, the same key initData reads back.
            val intent = Intent(context, HappyVillPlayerActivity::class.java)
            intent.putExtra(KEY_URL, url)
            return intent
        }
    }

    // Stays null when the extra is missing, and start then skips loading.
    var url: String? = null

    override fun layoutId(): Int = R.layout.activity_happy_vill_player

    override fun supportStatusBar(): Boolean = false

    override fun initData() {
        if(intent != null) {
            url = intent.getStringExtra(KEY_URL)
        }
    }

    override fun initView() {
        // The bar is visible before the first callback, and the progress lambda hides it at 100.
        pb_progress.visibility = View.VISIBLE

        iv_back.setOnClickListener { onBackPressed() }

        initWebview()
    }

    override fun start() {
        if(TextUtils.isEmpty(url)) {
            return
        }
        loadUrl()
    }

    /**
     * 初始化webview
     */
    private fun initWebview() {
        cl_webview_container.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        //允许访问本地文件
        webview.settings.allowFileAccess = true
        // 启用WebView对Javascript的支持
        webview.settings.javaScriptEnabled = true
        // Cached resources are used according to their HTTP cache headers.
        webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Together with loadWithOverviewMode, the page uses its viewport width and starts zoomed
        // out to fit the screen width.
        webview.settings.useWideViewPort = true
        webview.settings.loadWithOverviewMode = true
        // 开启本地DOM存储
        webview.settings.domStorageEnabled = true
        webview.settings.allowFileAccessFromFileURLs = false
        webview.settings.allowUniversalAccessFromFileURLs = false

        //禁止长按事件
        webview.setOnLongClickListener(object : View.OnLongClickListener {
            // Returning true consumes the long press, so the WebView's default long-press handling
            // never starts.
            override fun onLongClick(v: View?): Boolean {
                return true
            }
        })

        //进度变化
        webview.webChromeClient = MyWebChromeClient { newProgress ->
            pb_progress.visibility = View.VISIBLE
            // Each callback makes the bar visible again, so a later navigation re-shows it. For
            // example, 40 shows 40% and 100 hides it.
            pb_progress.setProgress(newProgress)
            if (newProgress >= 100) {
                pb_progress.visibility = View.GONE
            }
        }
        // A plain WebViewClient keeps link navigations inside this WebView rather than opening an
        // external browser.
        webview.webViewClient = WebViewClient()
    }

    /**
     * 加载地址
     */
    private fun loadUrl() {
        if(TextUtils.isEmpty(url)) {
            return
        }

        webview.loadUrl(url)
    }

    /**
     * 自定义WebChromeClient
     */
    class MyWebChromeClient constructor(private val onProgressChanged: (Int) -> Unit) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The lambda runs after the base handling and gets each value from 0 to 100.
            onProgressChanged.invoke(newProgress)
        }
    }

    override fun onPause() {
        webview.onPause()
        // pauseTimers affects every WebView in the process, and resumeTimers in onResume undoes
        // it.
        webview.pauseTimers()
        super.onPause()
    }

    override fun onResume() {
        webview.onResume()
        webview.resumeTimers()
        super.onResume()
    }

    override fun onDestroy() {
        webview.stopLoading()
        // Once destroyed, the WebView must not be called again.
        webview.destroy()
        super.onDestroy()
    }

}
