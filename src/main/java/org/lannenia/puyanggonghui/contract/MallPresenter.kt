/*
 * Serves the mall tab's requests. getGoods starts three independent requests, for categories,
 * points goods and home goods groups, and each answer goes to the view by itself in whatever order
 * it arrives. getHomeBanner fetches banners by type. Every answer is used only when its code
 * equals Constant.OK, and calls on mRootView are skipped once the view has detached. Failures go
 * to the shared App.rxErrorHandler.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.MallHomeGoods
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.HomeModel
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.EmptyViewUtils

/**
 * The mall tab's requests: its banner, the category icons, the home goods groups and the points goods.
 */
class MallPresenter : BasePresenter<MallContract.View>(), MallContract.Presenter {

    override fun getGoods() {
        // Only the home goods request dismisses the loading indicator, on both success and error.
        // The category and points answers may arrive before or after it and never affect loading.
        mRootView?.showLoading()
        ShopModel.requestFilterCategory(1, 10)
            .subscribe(object : ErrorHandleSubscriber<Response<GoodsFilter>>(App.rxErrorHandler) {
                override fun onNext(it: Response<GoodsFilter>) {
                    if (it.code == Constant.OK) mRootView?.updateCategoryTag(it.data)
                }
            })
        // Asks for points goods by the SCORE condition and passes only the page's rows to the
        // view. A non-OK answer leaves that part of the view unchanged.
        ShopModel.requestAppConditionList(1, 4, SCORE)
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<Goods>>>(App.rxErrorHandler) {
                override fun onNext(it: Response<CommonList<Goods>>) {
                    if (it.code == Constant.OK) mRootView?.updateScoreList(it.data.rows)
                }
            })
        ShopModel.requestGoodsXin()
            .subscribe(object : ErrorHandleSubscriber<Response<List<MallHomeGoods>>>(App.rxErrorHandler) {
                // super.onError comes first so the shared handler sees the failure. The loading
                // indicator is then cleared and the error state is shown.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<List<MallHomeGoods>>) {
                    // Loading is dismissed before the code is checked, so a non-OK answer still
                    // stops the indicator.
                    mRootView?.dismissLoading()
                    if (it.code == Constant.OK) {
                        mRootView?.updateGoodList(it.data)
                        // An empty list shows the no-data placeholder. Any other list hides the
                        // placeholder.
                        mRootView?.updateEmptyView(if (it.data.isEmpty()) EmptyViewUtils.TYPE_NO_DATA else EmptyViewUtils.TYPE_HIDE)
                    } else {
                        // A non-OK answer shows the same error state as a failed request.
                        mRootView?.adapterError()
                    }
                }
            })
    }

    override fun getHomeBanner(type: String) {
        // Shows no loading indicator, and a non-OK answer changes nothing.
        HomeModel.requestBanner(type)
            .subscribe(object : ErrorHandleSubscriber<Response<List<Banner>>>(App.rxErrorHandler) {
                override fun onNext(it: Response<List<Banner>>) {
                    if (it.code == Constant.OK) mRootView?.refreshBanner(it.data)
                }
            })
    }

    companion object {
        /** The condition of the points goods: goods paid for in points. */
        const val SCORE = "integral"
    }
}
