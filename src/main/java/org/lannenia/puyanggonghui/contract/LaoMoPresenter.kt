/*
 * Loads a paged LaoMo list for a given time value through ServiceModel and passes it to the view,
 * showing loading first and dismissing it on every outcome.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMo
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ServiceModel

class LaoMoPresenter : BasePresenter<LaoMoContract.View>(), LaoMoContract.Presenter {
    override fun requestLaoMoList(page: Int, size: Int, time: String) {
        mRootView?.showLoading()
        ServiceModel.requestLaoMoList(page, size, time).subscribe(object : ErrorHandleSubscriber<Response<CommonList<LaoMo>>>(App.rxErrorHandler) {
            override fun onNext(it: Response<CommonList<LaoMo>>) {
                mRootView?.dismissLoading()
                // A non-OK code only dismisses loading, and the view gets neither data nor an
                // error call.
                if (it.code == Constant.OK) {
                    mRootView?.updateData(it.data)
                }
            }

            override fun onError(t: Throwable) {
                // The throwable goes to App.rxErrorHandler via super, then loading is dismissed
                // and the view receives the same throwable.
                super.onError(t)
                mRootView?.dismissLoading()
                mRootView?.error(t)
            }
        })
    }
}
