/*
 * Handles the answer to the picture upload for a new project. An error closes the dialog and shows
 * a network toast. A successful answer with at least one address stores the first under "img" in
 * args and asks the activity's presenter to create the project; any other answer shows the
 * server's message and stops.
 */
package org.lannenia.puyanggonghui.ui

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The picture's upload for a new project: on success its address goes into args under "img" and
 * the project is sent.
 */
class ChuangXinCreateProjectSubscriber(private val activity: ChuangXinCreateProjectActivity,
                                       private val args: MutableMap<String, String>,
                                       handler: RxErrorHandler) : ErrorHandleSubscriber<Response<List<String>>>(handler) {

    /**
     * super runs first so the handler sees the error, then the dialog opened before the upload
     * closes.
     */
    override fun onError(t: Throwable) {
        super.onError(t)
        activity.dismiss()
        ToastUtil.showShort("网络请求失败，请稍后重试")
    }

    override fun onNext(response: Response<List<String>>) {
        // The upload dialog closes here on every answer, whatever its code.
        activity.dismiss()
        val urls = response.data
        // An OK code with an empty or null list is also refused and shows the server's message.
        if (response.code == Constant.OK && urls != null && urls.isNotEmpty()) {
            args["img"] = urls[0]
            activity.mPresenter.requestChuangXinCreateProject(args)
        } else {
            ToastUtil.showShort(response.message)
        }
    }
}
