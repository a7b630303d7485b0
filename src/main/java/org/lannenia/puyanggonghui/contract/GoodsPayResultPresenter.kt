/*
 * Fetches payment-result, home-goods and order-detail data through ShopModel and pushes each
 * outcome to the attached view. getResult and getOrder show loading first and dismiss it on both
 * the success and the error path, while getGoods shows no loading state. Every view call goes
 * through mRootView?., so a result arriving after the view is gone is dropped.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.json.JSONObject
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class GoodsPayResultPresenter : BasePresenter<GoodsPayResultContract.View>(), GoodsPayResultContract.Presenter {
    override fun getResult(orderSn: String, orderType: String) {
        mRootView?.showLoading()
        ShopModel.requestOrderResult(orderSn, orderType)
                .subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
                    override fun onNext(it: Response<String>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            // The payload arrives as a raw string and is parsed into a JSONObject
                            // here, so the view receives parsed JSON rather than the string.
                            val json = JSONObject(it.data)
                            mRootView?.updateResult(json)
                        } else {
                            mRootView?.updateResultTip("查询支付结果异常")
                        }
                    }

                    override fun onError(t: Throwable) {
                        // super.onError forwards the throwable to App.rxErrorHandler before the
                        // view gets its fixed failure tip.
                        super.onError(t)
                        mRootView?.updateResultTip("查询支付结果异常")
                        mRootView?.dismissLoading()
                    }
                })
    }

    override fun getGoods(page: Int, size: Int) {
        // A non-OK code is dropped with no view update, and only errors from the request reach the
        // global handler.
        ShopModel.requestMallHomeGoods(page, size)
                .subscribe({ if (it.code == Constant.OK) mRootView?.updateAdapterData(it.data.rows) },
                        { App.rxErrorHandler.handleError(it) })
    }


    fun getOrder(id: Int, orderNumber: String) {
        mRootView?.showLoading()
        ShopModel.requestOrderDetail(id,orderNumber)
                .subscribe(object : ErrorHandleSubscriber<Response<Order>>(App.rxErrorHandler) {

                    override fun onNext(it: Response<Order>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            mRootView?.updateOrder(it.data)
                        } else {
                            // Unlike getResult, a non-OK response shows the server's own message
                            // as a toast instead of a fixed tip.
                            ToastUtil.showShort(it.message)
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                })
    }

}
