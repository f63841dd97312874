/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass the intent to IWXAPI, which calls
 * onResp. A pay-type response hands its errCode to PayPreviewOrderActivity, and every response is
 * logged and closes this activity with no transition animation.
 */
package com.garlemex.youbetter.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.ui.pay.PayPreviewOrderActivity

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two-argument form leaves the signature check at the SDK default.
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        // Only COMMAND_PAY_BY_WX responses reach the order screen; other types are just logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayPreviewOrderActivity.launchActivity(this, resp.errCode)
        }
        LogUtils.e("支付状态：" + resp.getType())
        finish()
        // Zero resources suppress the exit animation of the finish above.
        overridePendingTransition(0, 0)
    }

}
