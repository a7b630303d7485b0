/*
 * Fetches one page of a user's addresses through ShopModel and hands them to the view's adapter.
 * Loading shows before the request and is dismissed on either callback. Failures go to
 * App.rxErrorHandler and then to a network-error toast.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * <pre>
 *     desc   : 地址列表页的 Peresenter
 * </pre>
 */
class AddressListPresenter : BasePresenter<AddressListContract.View?>(),
    AddressListContract.Presenter {

    /**
     * page, size and userId pass to ShopModel unchanged.
     */
    override fun getAddress(page: Int, size: Int, userId: Int) {
        mRootView?.showLoading()
        ShopModel.requestAddressList(page, size, userId)
            .subscribe(object : ErrorHandleSubscriber<Response<List<Address>>>(App.rxErrorHandler) {

                override fun onError(t: Throwable) {
                    super.onError(t)
                    ToastUtil.showShort("网络请求失败，请稍后重试")
                    mRootView?.dismissLoading()
                }

                override fun onNext(it: Response<List<Address>>) {
                    mRootView?.dismissLoading()
                    // A non-OK code only dismisses loading, with no toast and no adapter update,
                    // so the previous list stays.
                    if (it.code == Constant.OK) {
                        // The adapter gets its own mutable copy of it.data.
                        mRootView?.updateAdapterData(it.data.toMutableList())
                    }
                }

            })
    }
}
