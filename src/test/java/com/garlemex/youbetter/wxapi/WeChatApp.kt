package com.garlemex.youbetter.wxapi

import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.TestSupport.nextStarted
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The WeChat app's part in the tests: installed in the package manager, and its answers sent to
 * the app as WeChat sends them (the served SDK's own response bundle and message channel).
 */
object WeChatApp {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Installs com.tencent.mm signed with the certificate the SDK checks before it sends (held in the SDK's class). */
    fun install() {
        val sdk = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!.readBytes().toString(Charsets.ISO_8859_1)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
            signatures = arrayOf(Signature(Regex("308202eb[0-9a-f]+").find(sdk)!!.value))
        })
    }

    /**
     * The intent WeChat sends back with this response (to the app's wxapi.WXEntryActivity). It goes
     * through a PendingIntent that the next answer updates: open it before asking for another.
     */
    fun answer(resp: BaseResp): Intent {
        val bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        val wechat = object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }
        MMessageActV2.send(wechat, MMessageActV2.Args().also {
            it.targetPkgName = app.packageName
            it.content = "weixin://sendresp?appid=" + Constants.WECHAT_APP_ID
            it.bundle = bundle
        })
        return nextStarted()
    }

    /** WeChat's answer to an auth request: the auth code, or an error code. */
    fun auth(code: String?, err: Int = BaseResp.ErrCode.ERR_OK) = answer(SendAuth.Resp().also { it.code = code; it.errCode = err })
}

/** Clicks the view showing exactly this text (views named only by an android:onClick). */
fun View.clickText(text: String): Boolean = when {
    this is TextView && this.text.toString() == text -> performClick()
    this is ViewGroup -> (0 until childCount).any { getChildAt(it).clickText(text) }
    else -> false
}
