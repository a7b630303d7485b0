/*
 * Loads one book store detail by id and type through ServiceModel and shows a loading indicator
 * while waiting. A reply with code Constant.OK goes to the view's updateData, and any other code
 * toasts the server message. On a failed request, the error goes to the shared rxErrorHandler, the
 * indicator is hidden and a generic failure toast is shown.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class BookStoreDetailPresenter : BasePresenter<BookStoreDetailContract.View>(), BookStoreDetailContract.Presenter {
    override fun requestBookStoreDetail(id: Int, typeId: String) {
        mRootView?.showLoading()
        ServiceModel.requestBookStoreDetail(id, typeId).subscribe(object : ErrorHandleSubscriber<Response<BookStoreDetail>>(App.rxErrorHandler) {
            override fun onNext(it: Response<BookStoreDetail>) {
                mRootView?.dismissLoading()
                if (it.code == Constant.OK) {
                    mRootView?.updateData(it.data)
                } else {
                    ToastUtil.showShort(it.message)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }
        })
    }
}
