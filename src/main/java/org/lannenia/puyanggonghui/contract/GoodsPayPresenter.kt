/*
 * Starts payment for an order. It shows loading, sends the order number and type to
 * ShopModel.requestPay, and on an OK reply hands the returned string to the view's toPay. A non-OK
 * reply shows the server's message, and a transport failure shows a fixed message. Every path
 * dismisses the loading indicator.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class GoodsPayPresenter : BasePresenter<GoodsPayContract.View>(), GoodsPayContract.Presenter {

    //订单发起支付
    override fun pay(orderSn: String, orderType: String) {
        mRootView?.showLoading()
        // The order number and order type are passed through unchanged. What the returned string
        // contains is decided by the server and by toPay.
        ShopModel.requestPay(orderSn, orderType).subscribe(
            object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // The fixed toast is shown in addition to whatever rxErrorHandler does in
                    // super.onError.
                    ToastUtil.showShort("网络请求失败，请稍后重试")
                    mRootView?.dismissLoading()
                }

                override fun onNext(it: Response<String>) {
                    mRootView?.dismissLoading()
                    if (it.code == Constant.OK) {
                        // toPay is reached only when the code is OK, so the view never receives
                        // the data of a failed reply.
                        mRootView?.toPay(it.data)
                    } else {
                        ToastUtil.showShort(it.message)
                    }
                }
            })
    }
}
