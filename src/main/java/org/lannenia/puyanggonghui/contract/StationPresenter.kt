/*
 * Fetches service locations and passes them to the view as map markers. No loading indicator is
 * shown here, yet each outcome dismisses one.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.LocationBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ServiceModel

class StationPresenter : BasePresenter<StationContract.View>(), StationContract.Presenter {
    override fun getLocations() {
        ServiceModel.requestLocation().subscribe(object : ErrorHandleSubscriber<Response<List<LocationBean>>>(App.rxErrorHandler) {
            override fun onNext(it: Response<List<LocationBean>>) {
                mRootView?.dismissLoading()
                if (it.code == Constant.OK) {
                    // Markers are added only for a non-empty list. An OK response with null or
                    // empty data, or a code that is not OK, just ends loading with no message.
                    if (it.data != null && it.data!!.isNotEmpty()) {
                        mRootView?.addMarker(it.data)
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
            }
        })
    }
}
