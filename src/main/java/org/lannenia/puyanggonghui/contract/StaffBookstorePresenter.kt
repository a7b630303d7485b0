/*
 * Loads the staff bookstore screen through three independent requests, each subscribed with the
 * shared App.rxErrorHandler. The book list request shows and hides loading and routes an OK page
 * to the top or bottom group by the typeId the caller passed. Banners and the e-book address load
 * without the loading indicator. Banner failures show nothing on the view. The e-book request
 * reports a stream error, a non-OK code, or a null or empty address through updateEbookUrlError.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.BookStoreNews
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.HomeModel
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The staff bookstore's presenter: its banners and its two groups of books (typeId "0" the top
 * group, anything else the bottom one) and the e-book reading address.
 */
class StaffBookstorePresenter : BasePresenter<StaffBookstoreContract.View>(), StaffBookstoreContract.Presenter {

    override fun requestStaffBookstoreList(page: Int, size: Int, typeId: String, key: String) {
        mRootView?.showLoading()
        ServiceModel.requestStaffBookstoreList(page, size, typeId, key).subscribe(object : ErrorHandleSubscriber<Response<CommonList<BookStoreNews>>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<CommonList<BookStoreNews>>) {
                mRootView?.dismissLoading()
                if (t.code != Constant.OK) {
                    ToastUtil.showShort(t.message)
                } else if (typeId == "0") {
                    mRootView?.updateTopGroup(t.data)
                } else {
                    mRootView?.updateBottomGroup(t.data)
                }
            }
        })
    }

    override fun getHomeBanner(type: String) {
        HomeModel.requestBanner(type).subscribe(object : ErrorHandleSubscriber<Response<List<Banner>>>(App.rxErrorHandler) {
            override fun onNext(t: Response<List<Banner>>) {
                // Only an OK answer reaches the view, as a new mutable list tagged with the
                // requested type. A non-OK answer is dropped without a toast.
                if (t.code == Constant.OK) mRootView?.setBannerData(type, t.data.toMutableList())
            }
        })
    }

    override fun requestEbookUrl() {
        ServiceModel.requestEbookUrl().subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.updateEbookUrlError()
            }

            override fun onNext(t: Response<String>) {
                if (t.code == Constant.OK && !t.data.isNullOrEmpty()) mRootView?.updateEbookUrl(t.data) else mRootView?.updateEbookUrlError()
            }
        })
    }
}
