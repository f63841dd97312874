/*
 * Runs two payment requests for a view: creating an order id from a product and consignee, and
 * paying an order with a chosen pay way and birthday. Both check the view, show loading and
 * subscribe to a call on the lazily created PayModel. Each then dismisses loading, reports to the
 * view and registers the disposable with addSubscription.
 */
package com.garlemex.youbetter.mvp.presenter

import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.base.BasePresenter
import com.garlemex.youbetter.mvp.contract.PayContract
import com.garlemex.youbetter.mvp.model.PayModel
import com.garlemex.youbetter.mvp.model.bean.PayOrderIdBean
import com.garlemex.youbetter.net.exception.ExceptionHandle

class PayPresenter : BasePresenter<PayContract.View>(), PayContract.Presenter {
    private var payOrderIdBean: PayOrderIdBean? = null
    private val payModel: PayModel by lazy { PayModel() }
    override fun createOrderId(productId: String, consigneeId: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = payModel.createPayOrderId(productId, consigneeId)
            .subscribe({
                mRootView?.run {
                    dismissLoading()
                    setOrderData(it)
                }
            }, {
                mRootView?.run {
                    dismissLoading()
                    // Order-creation failures go to showOrderError and payment failures go to
                    // showPayError, so the view can tell which step failed.
                    showOrderError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

    override fun payOrder(orderId: String, consigneeId: String, payWay: Int, birthday: String) {
        checkViewAttached()
        mRootView?.showLoading()
        LogUtils.e("/paymentservice/client/payments/orderPayApp?orderId=${orderId}&payWay=1")
        val disposable = payModel.payOrderApp(orderId, consigneeId, payWay, birthday)
            .subscribe({
                mRootView?.run {
                    dismissLoading()
                    setPaySignData(it)
                }
            }, {
                mRootView?.run {
                    dismissLoading()
                    // A fixed suffix is appended to the handled message before it reaches the
                    // view.
                    showPayError(ExceptionHandle.handleException(it) + "挑起欺负", ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }
}
