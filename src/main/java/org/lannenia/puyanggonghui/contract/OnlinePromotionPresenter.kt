/*
 * Sends each online vote request through one shared request helper. The helper shows loading,
 * subscribes to the model's Observable and, on an OK code, hands the response to a per-call lambda
 * that updates the view. A non-OK answer shows the server's message as a toast. A failed stream
 * shows a fixed network-failure toast. Both paths hide loading first. Every view call goes through
 * mRootView?, so it is skipped while mRootView is null.
 */
package org.lannenia.puyanggonghui.contract

import io.reactivex.Observable
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.OnlinePromotion
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.OnlinePromotionModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * Presenter of the online promotion screens: an OK answer goes to the view, any other shows the
 * server's message.
 */
class OnlinePromotionPresenter : BasePresenter<OnlinePromotionContract.View>(), OnlinePromotionContract.Presenter {

    /**
     * Generic over the payload type T so every endpoint shares one path. ok runs only when code
     * equals Constant.OK. For example, a vote answer with code OK runs the toast-then-updateVote
     * lambda, and any other code only toasts its message.
     */
    private fun <T> request(observable: Observable<Response<T>>, ok: (Response<T>) -> Unit) {
        mRootView?.showLoading()
        observable.subscribe(object : ErrorHandleSubscriber<Response<T>>(App.rxErrorHandler) {
            override fun onNext(t: Response<T>) {
                mRootView?.dismissLoading()
                if (t.code == Constant.OK) ok(t) else ToastUtil.showShort(t.message)
            }

            override fun onError(t: Throwable) {
                // Calls the superclass first, so App.rxErrorHandler gets the error before loading
                // is hidden and the fixed toast appears.
                super.onError(t)
                mRootView?.dismissLoading()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }
        })
    }

    override fun requestActivityList(page: Int, size: Int) =
        request(OnlinePromotionModel.requestActivityList(page, size)) { mRootView?.updateActivityList(it.data) }

    override fun requestActivityDetail(activityId: Int) =
        request(OnlinePromotionModel.requestActivityDetail(activityId)) { mRootView?.updateActivityDetail(it.data) }

    override fun requestActivityDetailAdd(work: OnlinePromotion) =
        request(OnlinePromotionModel.requestActivityDetailAdd(work)) {
            ToastUtil.showShort(it.message)
            mRootView?.updateWorkAdd()
        }

    override fun requestActivityWorkList(page: Int, size: Int, activityId: Int) =
        request(OnlinePromotionModel.requestActivityWorkList(page, size, activityId)) { mRootView?.updateWorkList(it.data) }

    override fun requestActivityWorkDetail(workId: Int) =
        request(OnlinePromotionModel.requestActivityWorkDetail(workId)) { mRootView?.updateWorkDetail(it.data) }

    override fun requestJoinVote(workId: Int, userId: Int) =
        request(OnlinePromotionModel.requestJoinVote(workId, userId)) {
            ToastUtil.showShort(it.message)
            mRootView?.updateVote()
        }

    override fun requestActivityWorkVoterList(activityId: Int, activityWorks: String) =
        request(OnlinePromotionModel.requestActivityWorkVoterList(activityId, activityWorks)) { mRootView?.updateVoterList(it.data) }
}
