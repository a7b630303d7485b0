/*
 * Loads one goods item's details and marks items as collected, showing a loading state around each
 * request and passing OK replies to the GoodsDetailContract view. Details come from ShopModel and
 * collection from ServiceModel. Both requests compare Response.code with Constant.OK and reach the
 * view only through the nullable mRootView.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.GoodsDetail
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class GoodsDetailPresenter : BasePresenter<GoodsDetailContract.View>() , GoodsDetailContract.Presenter {
    override fun collect(userId: Int, goodsId: Int) {
        mRootView?.showLoading()
        ServiceModel.requestAddCollection(userId, goodsId).subscribe(object : ErrorHandleSubscriber<Response<Int>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
                ToastUtil.showShort("收藏失败，请重试")
            }

            override fun onNext(response: Response<Int>) {
                mRootView?.dismissLoading()
                // The server message is toasted whatever the code, so the user sees the reason for
                // a rejection as well as the confirmation of a success. updateCollect runs only
                // for OK.
                ToastUtil.showShort(response.message)
                if (response.code == Constant.OK) {
                    mRootView?.updateCollect(response.data)
                }
            }
        })
    }

    override fun getGoods(userId: Int, goodId: String) {
        mRootView?.showLoading()
        // The details are requested for the logged-in user
        ShopModel.requestGoodsDetail(App.loginUser.id,goodId).subscribe(object : ErrorHandleSubscriber<Response<GoodsDetail>>(App.rxErrorHandler) {
            // Unlike collect, a failed detail load shows no toast. The loading state is cleared
            // only after App.rxErrorHandler has received the error.
            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
            }

            override fun onNext(response: Response<GoodsDetail>) {
                mRootView?.dismissLoading()
                if (response.code == Constant.OK)
                    mRootView?.updateDetail(response.data)
            }
        })
    }

}
