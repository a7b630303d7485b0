/*
 * Adds a goods item to a user's collection and loads the logged-in user's collection list,
 * reporting both to the bound view. Each request shows a loading indicator and dismisses it in
 * onNext and in onError. Adding toasts the server message whatever the code, and calls
 * updateCollect with the goods id only on Constant.OK. Loading sends the list to updateAdapterData
 * on success, and calls updateAdapterDataError on a bad code or a failed request.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class CollectionPresenter : BasePresenter<CollectionContract.View>(), CollectionContract.Presenter {
    override fun collect(userId: Int, goodsId: Int) {
        mRootView?.showLoading()
        ServiceModel.requestAddCollection(userId, goodsId).subscribe(object : ErrorHandleSubscriber<Response<Int>>(App.rxErrorHandler) {
            override fun onNext(it: Response<Int>) {
                mRootView?.dismissLoading()
                // The toast comes before the code check, so the server text is shown on success
                // and on refusal alike.
                ToastUtil.showShort(it.message)
                if (it.code == Constant.OK) {
                    mRootView?.updateCollect(goodsId)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
                ToastUtil.showShort("收藏失败，请重试")
            }
        })
    }

    override fun getCollectionList(id: Int) {
        mRootView?.showLoading()
        // The user id comes from App.loginUser.id.
        ServiceModel.requestCollectionList(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<List<Goods>>>(App.rxErrorHandler) {
            override fun onNext(it: Response<List<Goods>>) {
                mRootView?.dismissLoading()
                if (it.code == Constant.OK) {
                    mRootView?.updateAdapterData(it.data)
                } else {
                    ToastUtil.showShort(it.message)
                    mRootView?.updateAdapterDataError()
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
                // No toast is shown on failure here; the view's error hook is the only visible
                // signal.
                mRootView?.updateAdapterDataError()
            }
        })
    }
}
