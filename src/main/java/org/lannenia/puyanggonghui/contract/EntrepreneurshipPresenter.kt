/*
 * Fetches banners and a paged news list for the entrepreneurship view and forwards each result to
 * mRootView. Calls on mRootView are skipped while it is null. Both subscriptions report failures
 * to App.rxErrorHandler, and only the news request drives a loading indicator.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.net.HomeModel
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

class EntrepreneurshipPresenter : BasePresenter<EntrepreneurshipContract.View>(), EntrepreneurshipContract.Presenter {

    override fun getHomeBanner(type: String) {
        HomeModel.requestBanner(type)
                .subscribe(object : ErrorHandleSubscriber<Response<List<Banner>>>(App.rxErrorHandler) {
                    override fun onNext(it: Response<List<Banner>>) {
                        // The type argument is passed back to setBannerData with the list. A
                        // response with null data is dropped without a message, and failures reach
                        // only the shared handler.
                        if (it.data != null) {
                            mRootView?.setBannerData(type, it.data)
                        }
                    }
                })
    }

    override fun getNews(page: Int, size: Int) {
        mRootView?.showLoading()
        // The user id is read from App.loginUser at call time.
        ServiceModel.requestAppNewsList(page, size,App.loginUser.id,"4","2")
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<ServiceNews>>>(App.rxErrorHandler) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        // Dismissing here as well as in onNext keeps loading from staying up
                        // however the request ends.
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<CommonList<ServiceNews>>) {
                        mRootView?.dismissLoading()
                        // A success also needs non-null data and rows; anything else is ignored
                        // silently.
                        if (it.code == Constant.OK && it.data != null && it.data.rows != null) {
                            mRootView?.setHomeNews(it.data)
                        }
                    }
                })
    }

}
