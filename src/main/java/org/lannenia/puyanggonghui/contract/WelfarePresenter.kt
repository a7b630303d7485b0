/*
 * Loads a page of welfare entries for the attached view. ServiceModel.requestWelfareList already
 * emits a typed Response, so there is no JSON mapping step here. Loading is shown before the call
 * and dismissed in onNext or onError.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.WelfareDetail
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class WelfarePresenter : BasePresenter<WelfareContract.View>(), WelfareContract.Presenter {
    override fun getWelfareList(page: Int, size: Int, typeId: String, title: String) {
        mRootView?.showLoading()
        ServiceModel.requestWelfareList(page, size, typeId, title)
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<WelfareDetail>>>(App.rxErrorHandler) {
                    override fun onNext(t: Response<CommonList<WelfareDetail>>) {
                        mRootView?.dismissLoading()
                        // Only Constant.OK passes the CommonList to updateData; any other code
                        // shows the server's message as a toast and leaves the view's data
                        // unchanged.
                        if (t.code == Constant.OK) {
                            mRootView?.updateData(t.data)
                        } else {
                            ToastUtil.showShort(t.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }
                })
    }

}
