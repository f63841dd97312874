package com.garlemex.youbetter.utils.webview.config;

import android.view.View;
import android.widget.FrameLayout;

/**
 * What the web clients need from the screen that shows the page.
 */
public interface IWebPageView {

    /**
     * Called when a page has finished loading.
     */
    void addImageClickListener();

    void hindProgressBar();

    void showWebView();

    void hindWebView();

    /**
     * Puts a full-screen (video) view over the screen.
     */
    void fullViewAddView(View view);

    void showVideoFullView();

    void hindVideoFullView();

    void startProgress(int progress);

    /**
     * The page's title.
     */
    void setTitle(String title);

    /**
     * The holder fullViewAddView put the full-screen view into.
     */
    FrameLayout getVideoFullView();
}
