/*
 * Backs the address pages. Each request shows the view's loading state, subscribes to a ShopModel
 * call with an ErrorHandleSubscriber bound to App.rxErrorHandler, and dismisses loading in
 * whichever callback fires. Failures reach the shared handler first and then toast a fixed
 * network-error message, while non-OK codes surface the server message. Delete and update also
 * post a DeleteAddressEvent, tagged "0" and "1". Because mRootView is nullable, view calls are
 * skipped once it is gone.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.greenrobot.eventbus.EventBus
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.base.EventBusHub
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.Province
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * <pre>
 *     desc   : 地址相关页面的Peresenter
 * </pre>
 */
class AddressDetailPresenter : BasePresenter<AddressDetailContract.View?>(),
    AddressDetailContract.Presenter {

    /**
     * On success the event is posted before successDelete, and both carry the same address.
     */
    fun deleteAddress(address: Address) {
        mRootView?.showLoading()
        ShopModel.requestAddressDelete(address).subscribe(object :
            ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {

            override fun onError(t: Throwable) {
                // super.onError hands the failure to App.rxErrorHandler before the toast and
                // dismissal run.
                super.onError(t)
                ToastUtil.showShort("网络请求失败，请稍后重试")
                mRootView?.dismissLoading()
            }

            override fun onNext(it: Response<String>) {
                mRootView?.dismissLoading()
                if (it.code == Constant.OK) {
                    EventBus.getDefault()
                        .post(EventBusHub.DeleteAddressEvent(address.id, "0"))
                    mRootView?.successDelete(address)
                } else
                    ToastUtil.showShort(it.message)
            }

        })
    }

    /**
     * Add toasts the server message on every reply, success or not, calls success only for
     * Constant.OK, and posts no EventBus event.
     */
    override fun requestAddressAdd(address: Address) {
        mRootView?.showLoading()

        ShopModel.requestAddressAdd(address).subscribe(object :
            ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtil.showShort("网络请求失败，请稍后重试")
                mRootView?.dismissLoading()
            }

            override fun onNext(it: Response<String>) {
                mRootView?.dismissLoading()
                ToastUtil.showShort(it.message)
                if (it.code == Constant.OK) {
                    mRootView?.success(address)
                }
            }
        })
    }

    /**
     * Loads the province list without paging; a failing code toasts the message and leaves the
     * view's list untouched.
     */
    fun requestAddressList() {
        mRootView?.showLoading()
        ShopModel.requestAddressList()
            .subscribe(object : ErrorHandleSubscriber<Response<List<Province>>>(App.rxErrorHandler) {

                override fun onError(t: Throwable) {
                    super.onError(t)
                    ToastUtil.showShort("网络请求失败，请稍后重试")
                    mRootView?.dismissLoading()
                }

                override fun onNext(it: Response<List<Province>>) {
                    mRootView?.dismissLoading()

                    if (it.code == Constant.OK) {
                        // The view gets its own mutable copy of it.data.
                        mRootView?.updateAddressList(it.data.toMutableList())
                    } else
                        ToastUtil.showShort(it.message)

                }

            })
    }

    /**
     * Update mirrors add, but on success it posts a "1" DeleteAddressEvent carrying the full
     * address before successUpdate.
     */
    override fun requestAddressUpdate(address: Address) {
        mRootView?.showLoading()

        ShopModel.requestAddressUpdate(address).subscribe(object :
            ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtil.showShort("网络请求失败，请稍后重试")
                mRootView?.dismissLoading()
            }

            override fun onNext(it: Response<String>) {
                mRootView?.dismissLoading()
                ToastUtil.showShort(it.message)
                if (it.code == Constant.OK) {
                    EventBus.getDefault().post(
                        EventBusHub.DeleteAddressEvent(
                            address.id,
                            "1",
                            address
                        )
                    )
                    mRootView?.successUpdate(address)
                }
            }

        })
    }
}
