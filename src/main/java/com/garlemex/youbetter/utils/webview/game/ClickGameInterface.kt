/*
 * Bridges an H5 game page to its hosting WebViewGameActivity: each @JavascriptInterface method is
 * callable by name from the page's JavaScript. Only h5game_exit and h5game_addPoint act on the
 * activity, through exit and gameEndToTrack; the other methods just log what the page sends.
 */
package com.garlemex.youbetter.utils.webview.game

import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.mvp.model.bean.H5GameStateBean

class ClickGameInterface(private val activity: WebViewGameActivity) {

    @JavascriptInterface
    fun h5game_exit() {
        LogUtils.e("h5game_exit()")
        // JavaScript interface methods run on the WebView's bridge thread rather than the main
        // thread, so exit() is entered from that thread.
        activity.exit()
    }




    @JavascriptInterface
    fun h5game_replay() {
        LogUtils.e("h5game_replay()")
    }

    @JavascriptInterface
    fun statRound() {
        LogUtils.e("statRound()")
    }

    @JavascriptInterface
    fun h5game_suspend() {
        LogUtils.e("h5game_suspend()")
    }

    @JavascriptInterface
    fun h5game_sendStaMsgOfGame(json: String) {
        LogUtils.e("h5game_sendStaMsgOfGame() $json")
        // Parsed game state is not used further
        val gameStateBean: H5GameStateBean = JSONObject.parseObject(json, H5GameStateBean::class.java)

    }

    @JavascriptInterface
    fun h5game_getPoint(json: String) {
        LogUtils.e("getUserPoint() $json")
    }

    @JavascriptInterface
    fun h5game_addPoint(userId: String, point: String) {
        LogUtils.e("h5game_addPoint() $userId $point ")
        // The userId and point strings are only logged; each addPoint call from the page triggers
        // gameEndToTrack once, whatever values it carries.
        activity.gameEndToTrack()
    }

    @JavascriptInterface
    fun h5game_onGameStart(data: String) {
        LogUtils.e("h5game_onGameStart() 点击开始游戏按钮} $data ")
    }

    @JavascriptInterface
    fun h5game_onGameSegmentInit(data: String) {
        LogUtils.e("h5game_onGameSegmentInit() 游戏环节初始化} $data  ")
    }
    @JavascriptInterface
    fun h5game_onGameSegmentStart(data: String) {
        LogUtils.e("h5game_onGameSegmentStart() 游戏环节开始 $data ")
    }

    @JavascriptInterface
    fun h5game_onGameSegmentEnd(data: String) {
        LogUtils.e("h5game_onGameSegmentEnd() 游戏环节结束 $data ")
    }




}
