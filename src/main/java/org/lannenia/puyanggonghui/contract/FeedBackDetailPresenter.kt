/*
 * Loads one feedback record by id through MineModel and reports it to the attached view. The
 * view's loading state is shown before the request and dismissed on both the error and the next
 * path.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.FeedBack
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class FeedBackDetailPresenter : BasePresenter<FeedBackDetailContract.View>(), FeedBackDetailContract.Presenter {

    /**
     * 网络请求获得反馈详情信息
     */
    fun getFeedBackDetail(id:Int) {
        mRootView?.showLoading()
        MineModel.getFeedBackDetail(id)
                .subscribe(object : ErrorHandleSubscriber<Response<FeedBack>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        // The superclass call passes the throwable to App.rxErrorHandler before
                        // the view is told of the failure.
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error()
                    }

                    override fun onNext(it: Response<FeedBack>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            mRootView?.updateData(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                            mRootView?.error()
                        }
                    }
                })
    }
}
