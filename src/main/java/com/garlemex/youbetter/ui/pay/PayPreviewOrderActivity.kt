/*
 * Shows an order before payment, pays it through WeChat or Alipay, and then confirms the payment
 * with the server. initData reads the order from the launch intent, and start loads its prices and
 * the saved address. The pay button sends orderId, consigneeId, payType and babyBirthday to
 * PayPresenter, and signed payment data comes back in setPaySignData. WeChat outcomes arrive
 * through onNewIntent, Alipay outcomes through mHandler, and a return to the screen triggers a
 * check in onResume. Success signals lead to checkPayResult, which asks the server for the order
 * state and retries with growing delays through payFailAndTrackLog until payResult(0) opens the
 * success screen or the retries run out.
 */
package com.garlemex.youbetter.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.contract.PayContract
import com.garlemex.youbetter.mvp.model.bean.OrderBean
import com.garlemex.youbetter.mvp.model.bean.PayOrderAppBean
import com.garlemex.youbetter.mvp.model.bean.PayOrderIdBean
import com.garlemex.youbetter.mvp.model.bean.PayResult
import com.garlemex.youbetter.mvp.model.bean.PayWechatBean
import com.garlemex.youbetter.mvp.model.bean.RequestAddAddressBean
import com.garlemex.youbetter.mvp.presenter.PayPresenter
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.ui.adapter.PayPriceListAdapter
import com.garlemex.youbetter.ui.mine.EditAddressActivity
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.scheduler.RxUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.pay_preview_order_activity.*

/**
 * 确认订单界面
 */
class PayPreviewOrderActivity : BaseActivity(), PayContract.View {

    var adapter: PayPriceListAdapter? = null
    // Counts status queries in the current retry run. payFailAndTrackLog retries only while it
    // stays below 3, and onNewIntent and a paid reply reset it to 0.
    private var checkCount = 0 //检测支付结果次数
    private var clickPayResumeFlag = false//是否点击了支付按钮
    private var paySuccess = false
    // Holds the PAY_CODE extra of the latest new intent, or -2 when the extra is absent; only 0
    // and -1 lead to any action.
    private var paycode = 0 //微信支付回调码
    private var sourceTag: String? = null //来源页面
    private var totalPrice = 0.00
    private var productId = "" //产品id
    private var orderId = "" //订单号
    private var babyBirthday = "" //宝宝生日
    private var consigneeId = "" //地址id
    // Used as the request code for EditAddressActivity. onActivityResult also requires the result
    // code to equal it, and its string form is the extra key holding the returned address.
    private val RESULT_RESPONSE_CONFIRM_CODE = 10001
    // Message what for a delayed status retry on mHandler, distinct from SDK_PAY_FLAG (1) so
    // handleMessage can tell the two apart.
    private val CHECK_PAY_RESULT = 2001


    private val payPresenter: PayPresenter by lazy {
        PayPresenter()
    }

    override fun initData() {
        sourceTag = intent.getStringExtra(Constants.SOURCE)
        // The ORDER_ID extra holds an OrderBean as JSON, not a bare id. If it is missing or not
        // an order, orderId stays empty and later order requests use the empty id.
        val orderIdBean = intent.getStringExtra(Constants.ORDER_ID)
        // A parse exception is caught and treated like a missing order, so a bad extra shows the
        // warning instead of ending the screen.
        val orderBean = try { JSONObject.parseObject(orderIdBean, OrderBean::class.java) } catch (e: Exception) { null }
        if (orderBean != null) {
            orderId = orderBean.orderId
            babyBirthday = orderBean.birthday
        } else {
            ToastUtils.showWarn("获取订单号失败，请稍后重试")
        }

        LogUtils.e("order: $orderId  birthday: $babyBirthday")
    }

    override fun initView() {
        // The presenter must be attached before the pay button can call payOrder.
        payPresenter.attachView(this)
        //价格
        tv_pay_price_all.text = getString(R.string.pay_price_holder, formatPrice(totalPrice))

        toolbar.setTbTitle("确认购买")
        toolbar.setOnBackClickListener { finish() }

        ll_address.setOnClickListener {
            // The address screen is opened with an empty string, and the chosen address is read
            // back in onActivityResult.
            EditAddressActivity.launchActivityForResult(this, "", RESULT_RESPONSE_CONFIRM_CODE)
        }

        //微信支付
        ll_order_weixin.setOnClickListener {
            // payType decides which branch setPaySignData takes; the two check boxes only mirror
            // it.
            payType = PAY_TYPE_WECHAT
            cb_wechat.isChecked = true
            cb_alipay.isChecked = false
        }
        //支付宝支付
        ll_order_alipay.setOnClickListener {
            payType = PAY_TYPE_ALIPAY
            cb_wechat.isChecked = false
            cb_alipay.isChecked = true
        }

        tv_pay_now.setOnClickListener {//立即支付
            clickPayResumeFlag = true
            // Without a connection no order request is sent; the address requirement is checked
            // later in toPayOrder.
            if (NetworkUtils.isConnected()) {
                toPayOrder()
            } else {
                ToastUtils.showWarn(R.string.error_by_net)
            }
        }
    }

    override fun start() {
        // On success, the reply writes payMoney into tv_pay_price_all, the same view initView
        // fills from totalPrice.
        val disposable = RetrofitManager.service.getOrderDetail(orderId)
                .compose(RxUtils.ioToMain())
                .subscribe({
                    if (it.code == Constants.SUCCESS_CODE) {
                        val data = it.data
                        if (data != null) {
                            tv_price_original.text = "¥" + data.originalPrice //原价
                            tv_price_now.text = "¥" + data.currentPrice //当前价格
                            tv_coupons.text = "¥" + data.discountAmount //优惠价
                            tv_pay_price_all.text = "¥" + data.payMoney//总计
                            // cardName is later passed to PaySuccessActivity, so an order without
                            // a sku shows an empty name there.
                            cardName = data.sku?.title ?: ""

                            sp.put(Constants.CARD_NAME, cardName)
                            if (data.outCourseId != null) {
                                productId = data.outCourseId!!
                            } else {
                                ToastUtils.showWarn("获取商品信息失败")
                            }


                            if (data.sku != null) {
                                //商品购物清单
                                val items = data.sku!!.items
                                if (items != null) {
                                    adapter = PayPriceListAdapter(this, items)
                                    lv_price.setAdapter(adapter)
                                }
                            }
                        }
                    }
                }, {
                    // Failures are only logged, and the views keep whatever they showed before.
                    LogUtils.e(ExceptionHandle.handleException(it))
                })
        disposableList.add(disposable)
        // The address request starts right away, without waiting for the order reply.
        initAddress()
    }


    // 接收微信支付回调结果
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Resetting firstResumeFlag makes the onResume that follows this intent skip its own
        // delayed check, since this method already handles the result.
        firstResumeFlag = true
        setIntent(intent)
        paycode = getIntent().getIntExtra(Constants.PAY_CODE, -2)
        when (paycode) {
            0 -> {
                // A reported success starts a fresh run: an immediate query, then retries after
                // 900 ms and 1800 ms, so at most three queries.
                checkCount = 0
                checkPayResult()
            }//微信回调结果页面 查询结果
            -1 -> payResult(paycode)//支付失败
        }
    }

    private var firstResumeFlag = true
    override fun onResume() {
        super.onResume()
        // After the first resume, each return to the screen queues one check 900 ms later with
        // checkCount 1. A failed reply raises it to 2 and retries after 1800 ms, and a second
        // failure ends the run, so at most two queries.
        if (firstResumeFlag) {
            firstResumeFlag = false
        } else {
            // With no order id there is nothing to query, so no check is queued.
            if (!TextUtils.isEmpty(orderId)) {
                checkCount = 1
                mHandler.postDelayed({
                    checkPayResult()
                }, DELAY_TIMES)
            }
        }
    }

    /**
     * 获取收货地址
     */
    private fun initAddress() {
        val disposable = RetrofitManager.service.getAddressData()
                .compose(RxUtils.ioToMain())
                .subscribe({
                    if (it.code == Constants.SUCCESS_CODE) {
                        val data = it.data
                        // An address without a phone or name is ignored, which leaves consigneeId
                        // empty so toPayOrder stops with a prompt.
                        if (data != null && !TextUtils.isEmpty(data.phone) && !TextUtils.isEmpty(data.name)) {
                            tv_address_holder.visibility = View.GONE
                            ll_owner_info.visibility = View.VISIBLE
                            ll_address.visibility = View.VISIBLE
                            tv_owner_name.text = data.name + "  " + data.phone//用户信息
                            tv_owner_address.text = "${data.addressDetail}"//地址
                            consigneeId = data.id//地址id
                        }
                    }
                }, {
                    LogUtils.e(ExceptionHandle.handleException(it))
                })
        disposableList.add(disposable)
    }


    /**
     * 支付订单
     */
    private fun toPayOrder() {
        // A consignee id from initAddress or onActivityResult is required before any order
        // request.
        if (TextUtils.isEmpty(consigneeId)) {
            ToastUtils.showWarn("请填写收货地址")
            return
        }

        // babyBirthday from the intent's order is sent with the order.
        payPresenter.payOrder(orderId, consigneeId, payType, babyBirthday)
        LogUtils.e("订单id= $orderId" + "地址id= $consigneeId")

    }

    override fun setOrderData(response: PayOrderIdBean) {

    }

    // Always gives two decimals, for example 12.5 becomes "12.50".
    private fun formatPrice(price: Double): String {
        return String.format("%.2f", price)
    }

    /**
     * 隐藏加载中...
     */
    private fun hideProgress() {
        ll_progress.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resultCode) {
            if (requestCode == RESULT_RESPONSE_CONFIRM_CODE) {
                try {
                    // If data is null the cast throws and is caught. addressBean then keeps its
                    // previous value, at first an empty RequestAddAddressBean, and the lines below
                    // still display it.
                    addressBean = data?.getSerializableExtra(RESULT_RESPONSE_CONFIRM_CODE.toString()) as RequestAddAddressBean
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                tv_address_holder.visibility = View.GONE
                ll_owner_info.visibility = View.VISIBLE
                ll_address.visibility = View.VISIBLE
                tv_owner_name.text = addressBean.name + "  " + addressBean.phone
                tv_owner_address.text = "${addressBean.consigneeDes} ${addressBean.addressDetail}"
                // This consigneeId replaces the one loaded by initAddress and is the one sent with
                // the next payOrder.
                consigneeId = addressBean.consigneeId

            }
        }
    }

    private var cardName: String = ""
    private var addressBean: RequestAddAddressBean = RequestAddAddressBean()
    //签名
    override fun setPaySignData(payOrderAppBean: PayOrderAppBean) {
        try {
            // 如果没有登录 返回登录界面
            val accountManager = AccountManager.getInstance()
            // When the account check returns false, the method returns without starting any
            // payment.
            if (!accountManager.isLoginAndJumpLoginActivity()) {
                return
            }


            // payParam is a JSON string. The WeChat branch parses it into PayWechatBean, and the
            // Alipay branch passes it to payV2 unchanged. A null value leaves weChatBean null, so
            // the WeChat branch fails and lands in the catch.
            val payJson = payOrderAppBean.data?.payParam
            if (payType == PAY_TYPE_WECHAT) {//微信支付
                LogUtils.e("签名= " + payOrderAppBean.toString())
                val weChatBean = Gson().fromJson(payJson, PayWechatBean::class.java)
                val msgApi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID)
                val payReq = PayReq()
                payReq.appId = weChatBean.appid
                payReq.partnerId = weChatBean.partnerid
                payReq.prepayId = weChatBean.prepayid
                payReq.packageValue = "Sign=WXPay"
                payReq.nonceStr = weChatBean.noncestr
                payReq.timeStamp = weChatBean.timestamp
                payReq.sign = weChatBean.sign
                // sendReq does not return the payment outcome; onNewIntent handles the PAY_CODE
                // that is delivered later.
                msgApi.sendReq(payReq)
            } else {
                //支付宝支付
                val payRunnable = Runnable {
                    val alipay = PayTask(this@PayPreviewOrderActivity)
                    // payV2 blocks until the Alipay flow ends, so it runs on its own thread. Its
                    // result map is then posted to mHandler, which runs on the thread that created
                    // the activity.
                    val result = alipay.payV2(payJson, true)
                    Log.i("msp", result.toString())
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }
                // 必须异步调用
                val alipayThread = Thread(payRunnable)
                alipayThread.start()
            }
        } catch (e: Exception) {
            // Any failure in building or sending the request is reported to Bugly and shown as a
            // toast, and the order stays unpaid on screen.
            CrashReport.postCatchedException(e)
            ToastUtils.showShort("支付信息异常，请稍后再试")
        }

    }


    // Order errors are only logged; no message reaches the user.
    override fun showOrderError(errMsg: String, errCode: Int) {
        LogUtils.e("错误：$errMsg  ---错误code：$errCode")

    }

    // Payment errors are likewise only logged.
    override fun showPayError(errMsg: String, errCode: Int) {
        LogUtils.e("错误：$errMsg  ---错误code：$errCode")
    }


    override fun showLoading() {
        ll_progress.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        ll_progress.visibility = View.GONE
    }

    // Every reply hides the progress view. A paid order resets checkCount and calls payResult(0),
    // while any other reply, exception or request error goes to payFailAndTrackLog.
    private fun checkPayResult(successCallback: Runnable? = null) {
        LogUtils.e("支付成功，请求服务器支付结果")
        val disposable = RetrofitManager.service.requestPayOrderState(orderId)
                .compose(RxUtils.ioToMain())
                .subscribe({
                    hideProgress()
                    try {
                        if (it.code == Constants.SUCCESS_CODE) {
                            if (it.data.isPayStatus) {//以支付成功
                                checkCount = 0
                                payResult(0)//支付成功
                            } else {
                                payFailAndTrackLog()//支付失败
                            }

                        } else {
                            payFailAndTrackLog()//支付失败
                        }
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(e)
                        e.printStackTrace()
                        hideProgress()
                        payFailAndTrackLog()//支付失败
                    }
                }, { hideProgress()
                    payFailAndTrackLog()//支付失败
                })
        disposableList.add(disposable)
    }

    private fun payFailAndTrackLog() {
        // With checkCount 0 this becomes 1 and retries in 900 ms, then 2 with a retry in 1800 ms,
        // then 3, and no further retry is queued.
        checkCount++
        if (checkCount < 3) {
            mHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, DELAY_TIMES * checkCount)
        } else {
            // Reached when the count reaches 3; no further status query is scheduled.
            traceOrderFail()

        }
    }

    // 0 opens the success screen once and closes this one (a second status check that also finds
    // the order paid does nothing), -1 shows a failure toast, and -2 only hides the progress view.
    private fun payResult(i: Int) {
        hideProgress()
        when (i) {
            0 -> if (!paySuccess) {
                paySuccess = true
                PaySuccessActivity.launchActivity(this, cardName, false)
                finish()
            }//支付成功
            -1 -> {
                ToastUtils.showWarn("支付失败")//支付失败
                dismissLoading()
            }
            -2 -> {
            }
        }

    }

    // Created with the activity, so its messages run on that thread. It receives both Alipay
    // results and delayed status retries.
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus

                    LogUtils.e("zhifubao 1")
                    // Only the status string "9000" leads to a server check. Any other status is
                    // shown as a failure without asking the server.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        checkPayResult()//支付宝支付成功，请求服务器支付结果
                        LogUtils.e("zhifubao 2")
                    } else {
                        payResult(-1)//支付失败
                        LogUtils.e("zhifubao 3")
                    }
                }
                CHECK_PAY_RESULT -> {
                    checkPayResult()  //再次检查支付结果
                }
            }
        }
    }

    private fun traceOrderFail() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // This disposes the order, address and status requests and drops the queued status
        // checks.
        for (disposable in disposableList) {
            disposable.dispose()
        }
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        // super handles the back press first, then payResult(-2) hides the progress view.
        super.onBackPressed()
        payResult(-2)//按下返回键
    }

    companion object {
        fun launchActivity(context: Context, source: String?, orderId: String?) {
            // Taps in quick succession are dropped, so the screen opens only once.
            if (BaseTools.isFastClick()) {
                return
            }
            var intent = Intent(context, PayPreviewOrderActivity::class.java)
            LogUtils.e("orderId= $orderId")
            intent.putExtra(Constants.ORDER_ID, orderId)
            intent.putExtra(Constants.SOURCE, source)
            context.startActivity(intent)
        }

        fun launchActivity(activity: Context, paycode: Int) {
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, PayPreviewOrderActivity::class.java)
            // Carries only PAY_CODE, which onNewIntent reads when this intent reaches an existing
            // instance.
            intent.putExtra(Constants.PAY_CODE, paycode)
            activity.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.pay_preview_order_activity
    }

    // Starts at 1, the value of PAY_TYPE_WECHAT, so WeChat is used unless Alipay is tapped.
    private var payType: Int = 1
    private val PAY_TYPE_ALIPAY = 2
    private val PAY_TYPE_WECHAT = 1

    //SDK 支付回调
    private val SDK_PAY_FLAG = 1
    // Base delay in milliseconds. Retries wait DELAY_TIMES times checkCount, so 900 ms, then 1800
    // ms.
    private val DELAY_TIMES: Long = 900

    // Collects each order, address and status request so onDestroy can dispose them together.
    private val disposableList: ArrayList<Disposable> = arrayListOf()
}
