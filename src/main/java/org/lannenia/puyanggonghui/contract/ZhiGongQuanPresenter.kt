/*
 * Drives a ZhiGongQuan view: fetching a page of QuanZiItem entries, deleting an entry and sending
 * a DianZan, each through ZhiGongQuanModel with App.loginUser.id attached. All three call
 * dismissLoading in both onNext and onError, but none calls showLoading, so the view must open its
 * own loading state if it uses one. Failures reach the view's error callback after the shared
 * rxErrorHandler, rather than a toast.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.QuanZiItem
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ZhiGongQuanModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * Desc:圈子presenter
 */
class ZhiGongQuanPresenter : BasePresenter<ZhiGongQuanContract.View>(), ZhiGongQuanContract.Presenter {


    override fun getList(page: Int, size: Int) {
        ZhiGongQuanModel.requestList(page, size, App.loginUser.id)
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<QuanZiItem>>>(App.rxErrorHandler) {
                override fun onNext(t: Response<CommonList<QuanZiItem>>) {
                    mRootView?.dismissLoading()
                    if (t.code == Constant.OK) {
                        // data may be null, so refresh can receive null. A non-OK code is dropped
                        // silently here, unlike the two requests below, which show the message as
                        // a toast.
                        mRootView?.refresh(t.data?.list)
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.error(t)
                }
            })
    }

    override fun requestQuanZiDelete(circleId: Int) {
        ZhiGongQuanModel.requestQuanZiDelete(circleId, App.loginUser.id)
            .subscribe(object : ErrorHandleSubscriber<Response<Any>>(App.rxErrorHandler) {
                override fun onNext(t: Response<Any>) {
                    mRootView?.dismissLoading()
                    if (t.code == Constant.OK) {
                        // The same circleId passed in is handed back, letting the view locate the
                        // affected entry; the reply body is not read.
                        mRootView?.deleteSuccess(circleId)
                    } else {
                        ToastUtil.showShort(t.message)
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.error(t)
                }
            })
    }

    override fun requestQuanZiDianZan(circleId: Int) {
        ZhiGongQuanModel.requestQuanZiDianZan(circleId, App.loginUser.id)
            .subscribe(object : ErrorHandleSubscriber<Response<Any>>(App.rxErrorHandler) {
                override fun onNext(t: Response<Any>) {
                    mRootView?.dismissLoading()
                    if (t.code == Constant.OK) {
                        // As with delete, only the id that was sent is reported back; the
                        // Response<Any> payload is ignored.
                        mRootView?.dianzanSuccess(circleId)
                    } else {
                        ToastUtil.showShort(t.message)
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.error(t)
                }
            })
    }
}
