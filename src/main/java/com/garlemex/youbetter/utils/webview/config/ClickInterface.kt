/*
 * Gives a WebView page methods it can call through the JavaScript bridge, each taking a string
 * from the page. The share calls parse a JSON share description or decode a base64 image into a
 * Bitmap, then post the share onto the UI thread of the hosting WebViewActivity. The other calls
 * open the order, payment-success or login screens, or pass a parsed push action to BaseTools. The
 * class keeps only the activity reference.
 */
package com.garlemex.youbetter.utils.webview.config

import android.graphics.BitmapFactory
import android.util.Base64
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.mvp.model.bean.JsShareBean
import com.garlemex.youbetter.mvp.model.bean.PushAction
import com.garlemex.youbetter.ui.mine.LoginActivity
import com.garlemex.youbetter.ui.pay.PayPreviewOrderActivity
import com.garlemex.youbetter.ui.pay.PaySuccessActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.ShareUtils
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.webview.WebViewActivity

class ClickInterface(private val context: WebViewActivity) {

    /**
     * 分享
     */
    @JavascriptInterface
    fun share(json: String?) {
        // If parsing yields null, the safe-call block below skips the share.
        val shareModel = JSON.parseObject(json, JsShareBean::class.java)
        // The page calls in on its JavaBridge thread; the share sheet is a dialog, so it opens on
        // the UI thread (as do the toasts of the image shares below).
        shareModel?.run {
            context.runOnUiThread { context.toShare(shareModel.title, shareModel.desc, shareModel.link, shareModel.imgUrl) }
        }
    }

    @JavascriptInterface
    fun messageJump(pushJson: String?) {
        // The parsed PushAction goes to BaseTools along with the activity.
        val pushAction = JSONObject.parseObject(pushJson, PushAction::class.java)
        BaseTools.setMessageClickListener(context, pushAction)
    }

    @JavascriptInterface
    fun processOrder(orderBean: String?) {
        LogUtils.e(orderBean + "1121")
        // The page's order string is passed on unchanged, after an empty first argument.
        PayPreviewOrderActivity.launchActivity(context, "",orderBean)
    }

    @JavascriptInterface
    fun getSuccess(string: String) {
        LogUtils.e("领取成功：$string")
        PaySuccessActivity.launchActivity(context,"",true)
    }

    @JavascriptInterface
    fun login(string: String) {
        LogUtils.e("重新登录")
        LoginActivity.launchActivity(context, "",false)
    }

    @JavascriptInterface
    fun shareToFriend(base64Img:String){
        LogUtils.e(base64Img)
        // Quotes are stripped and the text after the first comma is kept, so
        // "data:image/png;base64,AAAA" becomes AAAA. Text with no comma shows a warning and leaves
        // the decode below an empty input.
        var base64Str = base64Img.replace("\"","")
        if(base64Str.split(",").size>1){
            base64Str= base64Str.split(",")[1]
            LogUtils.e(base64Str)
        }else{
            ToastUtils.showWarn("获取分享数据失败...")
            base64Str = ""
        }
        val bytes = Base64.decode(base64Str, Base64.DEFAULT)

        val bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // decodeByteArray yields null when the bytes are not an image, and that value is still
        // posted to the share.
        context.runOnUiThread { ShareUtils.shareImageToWechat(bm) }
    }

    @JavascriptInterface
    fun shareFriendCircle(base64Img:String){
        LogUtils.e(base64Img)

        // The parsing is the same as in shareToFriend; only the share target at the end differs.
        var base64Str = base64Img.replace("\"","")
        if(base64Str.split(",").size>1){
            base64Str= base64Str.split(",")[1]
            LogUtils.e(base64Str)
        }else{
            ToastUtils.showWarn("获取分享数据失败...")
            base64Str = ""
        }
        val bytes = Base64.decode(base64Str, Base64.DEFAULT)

        val bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        context.runOnUiThread { ShareUtils.shareImageToWXCircle(bm) }
    }
}
