/*
 * Connects the view of the activity and volunteer-team screens to ServiceModel network calls. Most
 * request methods show a loading indicator, then subscribe to the ServiceModel observable with an
 * ErrorHandleSubscriber. On a response, the subscriber hides the indicator and passes the payload
 * to a matching update callback on mRootView, but only when the code equals Constant.OK; otherwise
 * it toasts the server message. On a failure, it first runs the app-wide RxErrorHandler through
 * super.onError, then calls the view's error() and shows a fixed toast. Every view call is a safe
 * call, so nothing reaches the view while mRootView is null, and no state is kept between
 * requests.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMoActiveDetail
import org.lannenia.puyanggonghui.model.LaoMoComment
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDui
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiActive
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiDetail
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiMine
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ShenPiMessage
import org.lannenia.puyanggonghui.net.ServiceModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The class declares no fields of its own. mRootView is used but not declared here, and it is read
 * when each callback fires rather than when the request starts, so a view set or cleared in
 * between is what the callback sees.
 */
class LaoMoActivePresenter : BasePresenter<LaoMoActiveContract.View>(), LaoMoActiveContract.Presenter {


    override fun requestAuditRegister(registerId: Int, audit: String) {
        // This showLoading is matched by dismissLoading in both onNext and onError, so the
        // indicator closes whether the call returns a response or fails.
        mRootView?.showLoading()
        ServiceModel.requestAuditRegister(registerId, audit)
                .subscribe(object : ErrorHandleSubscriber<Response<Int>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        // Calling super first lets the shared RxErrorHandler handle t before the
                        // view hears about the failure through error().
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }
                    override fun onNext(it: Response<Int>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            // The view gets the Int from data only when the code equals
                            // Constant.OK; any other code leaves the view untouched apart from the
                            // toast below.
                            mRootView?.updateAuditRegister(it.data)
                        }
                        // This toast sits outside the if, so the server message is shown for
                        // success and failure alike. The other request methods toast only on a
                        // non-OK code.
                        ToastUtil.showShort(it.message)
                    }
                })
    }

    override fun requestComment(args: Map<String, String>) {
        mRootView?.showLoading()
        ServiceModel.requestComment(args)
                .subscribe(object : ErrorHandleSubscriber<Response<String>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }
                    override fun onNext(it: Response<String>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            // The whole Response is passed rather than it.data, so the view
                            // receives the code and message along with the String payload.
                            mRootView?.updateComment(it)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    override fun requestLaoMoActiveCommentList(args: Map<String, String>) {
        // This method calls showLoading nowhere and dismissLoading in neither callback, so loading
        // the comment list never opens or closes the indicator, even if another request has one
        // showing.
        ServiceModel.requestLaoMoActiveCommentList(args)
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<LaoMoComment>>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // A failure still reaches error() and the toast, but the indicator is not
                        // touched here, which matches the missing showLoading above.
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                    }

                    override fun onNext(it: Response<CommonList<LaoMoComment>>) {
                        if (it.code == Constant.OK) {
                            // The view receives the CommonList wrapper as delivered, with no
                            // paging or merging done in the presenter.
                            mRootView?.updateActiveComment(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    override fun requestLaoMoActiveDetail(args: Map<String, String>) {
        mRootView?.showLoading()
        ServiceModel.requestLaoMoActiveDetail(args)
                .subscribe(object : ErrorHandleSubscriber<Response<LaoMoActiveDetail>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<LaoMoActiveDetail>) {
                        // The indicator is dismissed before the code check, so a non-OK response
                        // also clears it. For example, a response with code other than Constant.OK
                        // and message m hides the indicator and toasts m, and updateActiveDetail
                        // is never called.
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            mRootView?.updateActiveDetail(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    override fun requestLaoMoActiveList(args: Map<String, String>) {
        mRootView?.showLoading()
        ServiceModel.requestLaoMoActiveList(args)
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<LaoMoZhiYuanDuiActive>>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<CommonList<LaoMoZhiYuanDuiActive>>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            // The list in data goes straight to the view, and the presenter keeps
                            // no copy for later pages.
                            mRootView?.updateActiveList(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    override fun requestLaoMoCaptain(phoneNumber: String) {
        mRootView?.showLoading()
        // This uses the same response type as requestLaoMoZhiYuanDuiDetail, but it is keyed by
        // phone number and delivered to updateLaoMoCaptain, so the view gets the two results
        // through separate callbacks.
        ServiceModel.requestLaoMoCaptain(phoneNumber = phoneNumber)
                .subscribe(object : ErrorHandleSubscriber<Response<LaoMoZhiYuanDuiDetail>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<LaoMoZhiYuanDuiDetail>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            mRootView?.updateLaoMoCaptain(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    override fun requestLaoMoCreateActive(args: Map<String, String>) {
        mRootView?.showLoading()
        ServiceModel.requestLaoMoCreateActive(args)
                .subscribe(object : ErrorHandleSubscriber<Response<Int>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<Int>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            // The view gets the Int returned by the server for the creation; the
                            // request args are not echoed back.
                            mRootView?.updateLaoMoCreateActive(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    override fun requestLaoMoZhiYuanDuiDetail(id: Int) {
        mRootView?.showLoading()
        ServiceModel.requestLaoMoZhiYuanDuiDetail(id = id)
                .subscribe(object : ErrorHandleSubscriber<Response<LaoMoZhiYuanDuiDetail>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<LaoMoZhiYuanDuiDetail>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            mRootView?.updateLaoMoZhiYuanDuiDetail(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    /**
     * page, size, groupName and captainName are passed to ServiceModel by name and unchanged. The
     * presenter does not check ranges or empty strings.
     */
    override fun requestLaoMoZhiYuanDuiList(page: Int, size: Int, groupName: String, captainName: String) {
        mRootView?.showLoading()
        ServiceModel.requestLaoMoZhiYuanDuiList(page = page, size = size, groupName = groupName, captainName = captainName)
                .subscribe(object : ErrorHandleSubscriber<Response<CommonList<LaoMoZhiYuanDui>>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // Here the indicator is dismissed before error() is called, the reverse of
                        // the other handlers. A view that reacts inside error() therefore finds
                        // the indicator already gone.
                        mRootView?.dismissLoading()
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                    }
                    override fun onNext(it: Response<CommonList<LaoMoZhiYuanDui>>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            mRootView?.updateZhiYuanDui(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    /**
     * readUserId is sent together with the phone number, and the presenter validates neither
     * value.
     */
    override fun requestLaoMoZhiYuanDuiMine(phoneNumber: String, readUserId: Int) {
        mRootView?.showLoading()
        ServiceModel.requestLaoMoZhiYuanDuiMine(phoneNumber = phoneNumber, readUserId = readUserId)
                .subscribe(object : ErrorHandleSubscriber<Response<LaoMoZhiYuanDuiMine>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<LaoMoZhiYuanDuiMine>) {
                        mRootView?.dismissLoading()
                        if (it.code == Constant.OK) {
                            mRootView?.updateLaoMoZhiYuanDuiMine(it.data)
                        } else {
                            ToastUtil.showShort(it.message)
                        }
                    }
                })
    }

    /**
     * The result never reaches the view, and no loading indicator is shown or hidden; an error
     * goes to the shared error handler.
     */
    override fun requestLove(args: Map<String, Int>) {
        ServiceModel.requestLove(args)
                .subscribe({}, { App.getRxErrorHandler().handleError(it) })
    }

    override fun requestMessageList(phoneNumber: String) {
        // No showLoading is called before this request, yet both callbacks below call
        // dismissLoading.
        ServiceModel.requestMessageList(phoneNumber)
                .subscribe(object : ErrorHandleSubscriber<Response<List<ShenPiMessage>>>(App.getRxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mRootView?.error()
                        ToastUtil.showShort("网络请求失败，请稍后重试")
                        mRootView?.dismissLoading()
                    }

                    override fun onNext(it: Response<List<ShenPiMessage>>) {
                        mRootView?.dismissLoading()
                        // A non-OK code ends here with no view call and no toast, so the view
                        // keeps whatever list it showed before.
                        if (it.code == Constant.OK) {
                            mRootView?.updateShenPiList(it.data)
                        }
                    }
                })
    }

    /**
     * The empty success lambda drops every result. The second lambda passes any error straight to
     * the app-wide handler, so the view gets no error() call, no toast and no loading change.
     */
    override fun requestReadCount(args: Map<String, Int>) {
        ServiceModel.requestReadCount(args)
                .subscribe({}, { App.getRxErrorHandler().handleError(it) })
    }


}
