/*
 * Handles the upload response for the update screen by calling activity.dismiss() on every
 * outcome. On success it saves the first returned URL as the image and submits the form through
 * the presenter. Otherwise it shows the server message, or a network-failure toast on error.
 */
package org.lannenia.puyanggonghui.ui

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.utils.ToastUtil

class ChuangXinCreateUpdateSubscriber(private val activity: ChuangXinCreateUpdateActivity,
                                      private val args: MutableMap<String, String>,
                                      handler: RxErrorHandler) : ErrorHandleSubscriber<Response<List<String>>>(handler) {

    override fun onError(t: Throwable) {
        super.onError(t)
        activity.dismiss()
        ToastUtil.showShort("网络请求失败，请稍后重试")
    }

    override fun onNext(response: Response<List<String>>) {
        activity.dismiss()
        val urls = response.data
        // Only the first URL is used. An OK code with a null or empty list still falls through to
        // the message toast.
        if (response.code == Constant.OK && urls != null && urls.isNotEmpty()) {
            activity.url = urls[0]
            // args is the caller's own map, so the image entry is written into it before the form
            // is submitted.
            args["img"] = activity.url

            if (activity.from == 0) {
                activity.mPresenter.requestChuangXinCreate(args)
            } else {
                activity.mPresenter.requestChuangXinCreate(args)
            }
        } else {
            ToastUtil.showShort(response.message)
        }
    }
}
