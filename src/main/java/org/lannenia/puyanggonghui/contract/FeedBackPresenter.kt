/*
 * Requests one page of a user's feedback messages through MineModel and hands the CommonList to
 * the attached view. It toggles loading around the request and reports failures through error().
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Message
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class FeedBackPresenter : BasePresenter<FeedBackContract.View>(), FeedBackContract.Presenter {

    /**
     * 网络请求获得反馈列表信息
     */
    fun getFeedBackList(page: Int, size: Int,userId:Int) {
        mRootView?.showLoading()
        // page, size and userId go to the model unchecked, and callbacks are skipped whenever
        // mRootView is null.
        MineModel.requestFeedBack(page, size,userId)
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<Message>>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        // super.onError routes the throwable to App.rxErrorHandler; then the view
                        // hides loading and gets error().
                        super.onError(t)
                        mRootView?.dismissLoading()
                        mRootView?.error()
                    }

                    override fun onNext(it: Response<CommonList<Message>>) {
                        mRootView?.dismissLoading()
                        // With an OK code the whole CommonList goes to updateData. Otherwise the
                        // server message is toasted and error() is called, so the view handles
                        // network and server failures alike.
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
