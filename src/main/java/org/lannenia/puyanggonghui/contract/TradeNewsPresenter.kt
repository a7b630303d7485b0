/*
 * Requests one page of news for the logged-in user, filtered by class and type ids, and forwards
 * it to the view. Loading is shown first and dismissed on each outcome. Any failure, whether a
 * code that is not OK or a thrown error, shows a toast and calls error() on the view.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class TradeNewsPresenter : BasePresenter<TradeNewsContract.View>(), TradeNewsContract.Presenter {
    override fun requestNews(page: Int, size: Int, classId: String, typeId: String) {
        mRootView?.showLoading()
        ServiceModel.requestFollowList(page, size,
                App.loginUser.id, classId, typeId).subscribe(object : ErrorHandleSubscriber<Response<CommonList<ServiceNews>>>(App.rxErrorHandler) {
            override fun onNext(it: Response<CommonList<ServiceNews>>) {
                mRootView?.dismissLoading()
                if (it.code == Constant.OK) {
                    mRootView?.updateData(it.data)
                } else {
                    ToastUtil.showShort(it.message)
                    mRootView?.error()
                }
            }


            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtil.showShort("网络请求失败，请稍后重试")
                mRootView?.dismissLoading()
                mRootView?.error()
            }
        })
    }
}
