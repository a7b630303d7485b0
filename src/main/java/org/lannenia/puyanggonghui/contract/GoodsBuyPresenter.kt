/*
 * Drives the goods purchase screen: each method sends one ShopModel request and passes the
 * Response back to the GoodBuyContract view. Response.code is compared with Constant.OK to choose
 * between a view callback carrying response.data and, for the two order submissions, a toast of
 * response.message. cartBuy and goodBuy show a loading state and clear it on both the success and
 * error paths. getAddress and requestGoodsScore show no loading state and drop non-OK replies.
 * Every view call goes through the nullable mRootView, so a reply that arrives with no view
 * attached does nothing.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class GoodsBuyPresenter : BasePresenter<GoodBuyContract.View>(), GoodBuyContract.Presenter {

    override fun cartBuy(mallid: String, addressId: Int) {
        mRootView?.showLoading()
        ShopModel.requestCartAdd(mallid, addressId, App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {

            // Loading is cleared before the code check, so it closes whether the cart order is
            // accepted or rejected.
            override fun onNext(response: Response<String>) {
                mRootView?.dismissLoading()
                if (response.code == Constant.OK) {
                    mRootView?.cartAddSuccess(response.data)
                } else {
                    ToastUtil.showShort(response.message)
                }
            }

            // The error goes to App.rxErrorHandler through super first, then the toast is shown
            // and the loading state that cartBuy started is cleared.
            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtil.showShort("网络请求失败，请稍后重试")
                mRootView?.dismissLoading()
            }
        })
    }

    override fun getAddress() {
        // There is no onError override here, so a failure reaches only App.rxErrorHandler and the
        // address list stays as it was.
        ShopModel.requestAddressList(0,10,App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<List<Address>>>(App.rxErrorHandler) {

            override fun onNext(response: Response<List<Address>>) {
                if (response.code == Constant.OK) {
                    mRootView?.updateAddressList(response.data)
                }
            }
        })
    }

    override fun goodBuy(goodsId: Int, addressId: Int, quantity: Int, userId: Int) {
        mRootView?.showLoading()
        // The order is placed for the logged-in user
        ShopModel.requestSingleAdd(goodsId, addressId, quantity, App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler){

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtil.showShort("提交订单失败,请重试")
                mRootView?.dismissLoading()
            }

            override fun onNext(t: Response<String>) {
                mRootView?.dismissLoading()
                if (t.code== Constant.OK) {
                    mRootView?.updateOrderScore(t.data)
                }else{
                    ToastUtil.showShort(t.message)
                }
            }
        })
    }

    override fun requestGoodsScore() {
        ShopModel.requestGoodsScore().subscribe(object : ErrorHandleSubscriber<Response<Int>>(App.rxErrorHandler){

            override fun onNext(t: Response<Int>) {
                if (t.code== Constant.OK) {
                    mRootView?.updateDetailScore(t.data)
                }
            }
        })
    }


}
