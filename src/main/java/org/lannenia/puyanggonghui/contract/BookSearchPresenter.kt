/*
 * Fetches paged book lists and a group of hot books through ServiceModel and passes the results to
 * the bound view. Each request subscribes with an ErrorHandleSubscriber built on
 * App.rxErrorHandler. A reply whose code equals Constant.OK sends its data to a view update
 * method; any other code toasts the server message. The two paged requests show a loading
 * indicator first and dismiss it in both onNext and onError, while the hot-group request shows
 * none. Every view call goes through mRootView with a null-safe call, so with no view attached the
 * update is skipped but toasts still appear.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class BookSearchPresenter : BasePresenter<BookSearchContract.View>(), BookSearchContract.Presenter {
    override fun requestBookList(page: Int, size: Int, id: Int, name: String) {
        mRootView?.showLoading()
        ServiceModel.requestBookList(page, size, id, name).subscribe(object : ErrorHandleSubscriber<Response<CommonList<BookStoreDetail>>>(App.rxErrorHandler) {
            override fun onNext(it: Response<CommonList<BookStoreDetail>>) {
                mRootView?.dismissLoading()
                if (it.code == Constant.OK) {
                    // The page size alone picks the target. A size of 10 goes to updateHotData,
                    // and any other value, such as 20, goes to updateData.
                    if (size == 10) {//如果请求的size=10，只为更新推荐数据
                        mRootView?.updateHotData(it.data)
                    } else {
                        mRootView?.updateData(it.data)
                    }
                } else {
                    ToastUtil.showShort(it.message)
                }
            }

            override fun onError(t: Throwable) {
                // super.onError first hands the throwable to the shared rxErrorHandler; the
                // indicator is then hidden so it does not stay on screen after a failure.
                super.onError(t)
                mRootView?.dismissLoading()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }
        })
    }

    /**
     * This sends the same request as requestBookList, but every successful reply goes to
     * updateHotDataRetry whatever the size.
     */
    override fun requestBookListRetry(page: Int, size: Int, id: Int, name: String) {
        mRootView?.showLoading()
        ServiceModel.requestBookList(page, size, id, name).subscribe(object : ErrorHandleSubscriber<Response<CommonList<BookStoreDetail>>>(App.rxErrorHandler) {
            override fun onNext(it: Response<CommonList<BookStoreDetail>>) {
                mRootView?.dismissLoading()
                if (it.code == Constant.OK) {
                    mRootView?.updateHotDataRetry(it.data)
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

    /**
     * No loading indicator is shown here, so neither callback dismisses one.
     */
    override fun requestHotBookList() {
        ServiceModel.requestHotBookList().subscribe(object : ErrorHandleSubscriber<Response<List<BookStoreDetail>>>(App.rxErrorHandler) {
            override fun onNext(it: Response<List<BookStoreDetail>>) {
                if (it.code == Constant.OK) {
                    mRootView?.updateHotGroup(it.data)
                } else {
                    ToastUtil.showShort(it.message)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }
        })
    }
}
