/*
 * Backs a goods and shop screen by turning ShopModel network calls into calls on mRootView, the
 * view held by BasePresenter. Each method subscribes to one request with an ErrorHandleSubscriber
 * bound to App.rxErrorHandler. onError hands the throwable to that handler and then resets the
 * view. onNext hides the loading indicator and forwards the payload only when the reply code
 * equals Constant.OK. The presenter keeps no state of its own beyond mRootView, which every call
 * reaches through ?. so nothing happens on the view after it is detached.
 */
package org.lannenia.puyanggonghui.contract

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BasePresenter
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.SearchPageBean
import org.lannenia.puyanggonghui.model.ShopCategory
import org.lannenia.puyanggonghui.model.ShopCoupon
import org.lannenia.puyanggonghui.model.ShopDetail
import org.lannenia.puyanggonghui.net.ShopModel
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * Only some methods here carry override. The methods without it cannot be reached through a
 * GoodsListContract.Presenter reference, so callers must hold this concrete class to use them.
 */
class GoodsListPresenter : BasePresenter<GoodsListContract.View>(), GoodsListContract.Presenter {


    //商品列表-应用优惠政策
    override fun getGoods(page: Int, size: Int, type: String) {
        // The page, size and type values go to the request unchanged. The view gets the rows and
        // the server's total, so it can tell whether more pages remain. For example, a reply with
        // data present, rows null and total 5 ends in adapterNull(5).
        ShopModel.requestAppConditionList(page, size, type)
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<Goods>>>(App.rxErrorHandler) {
                // super.onError runs first so that rxErrorHandler still sees the failure, and only
                // then is the view told. This method shows no loading indicator itself, so
                // dismissLoading here clears one the caller may have shown.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<CommonList<Goods>>) {
                    mRootView?.dismissLoading()
                    // A non-OK code goes to adapterError whether or not the reply carries data.
                    if (it.code == Constant.OK) {
                        if (it.data != null && it.data.rows != null) {
                            mRootView?.updateAdapter(it.data.rows, it.data.total)
                        } else {
                            // This branch runs when data or rows is null; with no data the total is 0.
                            mRootView?.adapterNull(it.data?.total ?: 0)
                        }

                    } else {
                        mRootView?.adapterError()
                    }
                }

            })
    }

    /**
     * 商品列表条件筛选
     */
    fun requestFilterCategory(page: Int, size: Int) {
        // Loads the tags used to filter the goods list. When the code is OK but data is null, the
        // view only has its loading indicator dismissed and gets no tag update or error.
        ShopModel.requestFilterCategory(page, size)
            .subscribe(object : ErrorHandleSubscriber<Response<GoodsFilter>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<GoodsFilter>) {
                    mRootView?.dismissLoading()
                    if (it.code == Constant.OK) {
                        if (it.data != null) {
                            mRootView?.updateCategoryTag(it.data)
                        }
                    } else {
                        mRootView?.adapterError()
                    }
                }

            })
    }

    //商品模板搜索
    override fun requestGoodsSearch(
        page: Int,
        size: Int,
        storeId: Int,
        word: String,
        form: String,
        sortType: String,
        storeCategoryId: Int,
        storeCategoryIdL2: Int
    ) {
        // All eight filter values go to the model in this order. This overload replies with a
        // plain list, not a paged CommonList, so no total reaches the view.
        ShopModel.requestGoodsSearch(page, size, storeId, word, form, sortType, storeCategoryId, storeCategoryIdL2)
            .subscribe(object : ErrorHandleSubscriber<Response<List<Goods>>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<List<Goods>>) {
                    mRootView?.dismissLoading()
                    if ( it.code == Constant.OK) {
                        // toMutableList hands the view a new list that it may change freely.
                        mRootView?.updateGoodsSearchList(it.data.toMutableList())
                    }else{
                        // Unlike the list methods, a non-OK reply shows the server's message as a
                        // toast instead of calling adapterError, so the view's current list stays
                        // on screen.
                        ToastUtil.showShort(it.message)
                    }

                }

            })
    }

    //商品分类列表
    fun requestShopCategoryList(id: Int) {
        // Fetches the category list for the given id and passes a mutable copy of it to
        // updateShopCategory.
        ShopModel.requestShopCategoryList(id)
            .subscribe(object : ErrorHandleSubscriber<Response<List<ShopCategory>>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<List<ShopCategory>>) {
                    mRootView?.dismissLoading()
                    if ( it.code == Constant.OK) {
                        mRootView?.updateShopCategory(it.data.toMutableList())
                    }else{
                        mRootView?.adapterError()
                    }

                }

            })
    }

    /**
     * 确认领取店铺优惠券
     */
    fun requestShopCouponGet(coupon: ShopCoupon, userId: Int) {
        // Loading is shown before the request starts, and both the error path and the reply path
        // dismiss it.
        mRootView?.showLoading()
        // Only the coupon's id goes to the server. The whole ShopCoupon object is kept in the
        // closure for the success callback.
        ShopModel.requestShopCouponGet(coupon.id, userId)
            .subscribe(object : ErrorHandleSubscriber<Response<Any>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<Any>) {
                    mRootView?.dismissLoading()
                    if ( it.code == Constant.OK) {
                        // The reply body is ignored. The view gets back the same coupon that was
                        // passed in, so it can mark that exact item as claimed.
                        mRootView?.updateShopCouponGet(coupon)
                    }else{
                        // A refused claim is shown to the user as the server's message, not as an
                        // adapter error.
                        ToastUtil.showShort(it.message)
                    }

                }

            })
    }

    /**
     * 获取店铺优惠券
     */
    fun requestShopCouponList(id: Int, userId: Int) {
        // Fetches the coupons for the given id and user and hands a mutable copy of the list to
        // the view.
        ShopModel.requestShopCouponList(id, userId)
            .subscribe(object : ErrorHandleSubscriber<Response<List<ShopCoupon>>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<List<ShopCoupon>>) {
                    mRootView?.dismissLoading()
                    if (it.code == Constant.OK) {
                        mRootView?.updateShopCouponList(it.data.toMutableList())
                    }else{
                        mRootView?.adapterError()
                    }

                }

            })
    }

    //店铺主页
    fun requestShopDetail(id: Int) {
        // Calls the model's shop home request and delivers its ShopDetail payload through
        // updateShopDetail.
        ShopModel.requestShopHome(id)
            .subscribe(object : ErrorHandleSubscriber<Response<ShopDetail>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<ShopDetail>) {
                    mRootView?.dismissLoading()
                    if (it.code == Constant.OK) {
                        mRootView?.updateShopDetail(it.data)
                    } else {
                        mRootView?.adapterError()
                    }
                }

            })
    }

    /**
     * This uses the SearchPageBean overload of requestGoodsSearch. Unlike the eight-argument
     * overload, it returns a paged CommonList, so results go through the same updateAdapter path
     * as getGoods.
     */
    override fun searchAllGoods(bean: SearchPageBean) {
        mRootView?.showLoading()
        ShopModel.requestGoodsSearch(bean)
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<Goods>>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<CommonList<Goods>>) {
                    mRootView?.dismissLoading()
                    if (it.code == Constant.OK) {
                        // Rows and total are passed on together, the same as in getGoods, so the
                        // view can handle paging in one way for both.
                        mRootView?.updateAdapter(it.data.rows, it.data.total)
                    } else {
                        // A failure reply usually carries no data, so it is reported as an error.
                        mRootView?.adapterError()
                    }
                }

            })
    }

    /**
     * This has the same flow as searchAllGoods, including showing loading before the request, but
     * it uses the model's requestHomepageGoodsXinGd endpoint with the same SearchPageBean.
     */
    override fun searchHomepageGoodsXinGd(bean: SearchPageBean) {
        mRootView?.showLoading()
        ShopModel.requestHomepageGoodsXinGd(bean)
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<Goods>>>(App.rxErrorHandler) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView?.dismissLoading()
                    mRootView?.adapterError()
                }

                override fun onNext(it: Response<CommonList<Goods>>) {
                    mRootView?.dismissLoading()
                    if (it.code == Constant.OK) {
                        mRootView?.updateAdapter(it.data.rows, it.data.total)
                    } else {
                        // Same handling as searchAllGoods: a non-OK code is reported as an error.
                        mRootView?.adapterError()
                    }
                }

            })
    }
}
