/*
 * Serves the mine tab. Every request is keyed by App.loginUser.id at the moment of the call, so
 * any call after getUser uses the refreshed user. getUser replaces App.loginUser and also writes
 * it to the disk cache under "user", the key App.onCreate reads at start-up, so the refreshed user
 * survives a restart. The member card requests show loading, clear it on both outcomes, and report
 * a non-OK answer's message in a toast.
 */
package org.lannenia.puyanggonghui.contract

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.OrderCount
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.VIPCard
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The mine tab's presenter: the logged-in user's profile, order counts and score, and their member cards.
 */
class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {

    override fun getOrderCount() {
        // Passes the order counts to the view only on an OK answer. Otherwise nothing happens.
        MineModel.requestOrderCount(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<OrderCount>>(App.rxErrorHandler) {
            override fun onNext(t: Response<OrderCount>) {
                if (t.code == Constant.OK) mRootView?.updateOrderCountView(t.data)
            }
        })
    }

    override fun getUserScore() {
        // The list of doubles goes to the view exactly as received.
        MineModel.getUserScore(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<List<Double>>>(App.rxErrorHandler) {
            override fun onNext(t: Response<List<Double>>) {
                if (t.code == Constant.OK) mRootView?.updateScore(t.data)
            }
        })
    }

    /** Refreshes the kept user from the server. */
    override fun getUser() {
        MineModel.requestUserInfo(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<LoginBean>>(App.rxErrorHandler) {
            override fun onNext(t: Response<LoginBean>) {
                // A non-OK answer leaves the kept user both in memory and on disk unchanged.
                if (t.code == Constant.OK) {
                    App.loginUser = t.data
                    // Stored under the same "user" key App.onCreate restores from, so the next
                    // launch starts with this user.
                    CacheDiskUtils.getInstance().put("user", GsonUtils.toJson(t.data))
                }
            }
        })
    }

    /** The logged-in user's member cards. */
    fun getVipInfoList() {
        // The indicator is cleared in both onError and onNext, so it never stays up after an
        // answer or a failure.
        mRootView?.showLoading()
        MineModel.requestVipInfoList(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<List<VIPCard>>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                // super.onError first hands the failure to the shared handler, then loading is
                // cleared.
                super.onError(t)
                mRootView?.dismissLoading()
            }

            override fun onNext(t: Response<List<VIPCard>>) {
                mRootView?.dismissLoading()
                // On a non-OK answer the server's message is shown as a toast, and the card list
                // is not updated.
                if (t.code == Constant.OK) mRootView?.updateVipInfoList(t.data) else ToastUtil.showShort(t.message)
            }
        })
    }

    /** The card info behind a scanned member link. */
    fun getVipInfo(url: String) {
        mRootView?.showLoading()
        // The scanned address is passed to the model exactly as given.
        MineModel.requestVipInfo(url).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                mRootView?.dismissLoading()
            }

            override fun onNext(t: Response<String>) {
                mRootView?.dismissLoading()
                // An OK answer passes the card info string to the view. Otherwise the server's
                // message is shown as a toast.
                if (t.code == Constant.OK) mRootView?.updateVipInfo(t.data) else ToastUtil.showShort(t.message)
            }
        })
    }
}
