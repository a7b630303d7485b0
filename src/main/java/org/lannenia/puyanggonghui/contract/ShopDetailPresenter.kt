/*
 * Loads one shop's detail by id and passes it to the attached view. Loading is shown before the
 * request, and both the response and error paths dismiss it. A response whose code is not OK shows
 * the server's message instead of updating the view.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.WelfareDetail
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class ShopDetailPresenter : BasePresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter {
    override fun requestShopDetail(id: Int) {
        mRootView?.showLoading()
        ShopModel.requestShopDetail(id).subscribe(object : ErrorHandleSubscriber<Response<WelfareDetail>>(App.rxErrorHandler) {
            override fun onNext(it: Response<WelfareDetail>) {
                mRootView?.dismissLoading()
                // Only a code equal to Constant.OK counts as success, and data is forwarded
                // exactly as received, with no null check.
                if (it.code == Constant.OK) {
                    mRootView?.updateData(it.data)
                } else {
                    ToastUtil.showShort(it.message)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // The toast reads "Network request failed, please try again later" and follows the
                // base error handling from super.onError.
                ToastUtil.showShort("网络请求失败，请稍后重试")
                mRootView?.dismissLoading()
            }
        })
    }
}
