/*
 * Wraps the goods, cart, address, coupon, order and payment requests of RetrofitManager.service as
 * static-style calls, each returning the service's Observable after composing it with the
 * transformer from SchedulerUtils.ioToMain(). Callers subscribe to the returned Observable and
 * read the Response wrapper. ShopModel keeps no state of its own; requestDeleteByIds alone reads
 * the logged-in user from App. Two names are overloaded with different parameter lists and result
 * types, so the argument types decide which service method is reached.
 */
package org.lannenia.puyanggonghui.net

import io.reactivex.Observable

import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsDetail
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.GoodsList
import org.lannenia.puyanggonghui.model.MallHomeGoods
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.model.Province
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.SearchPageBean
import org.lannenia.puyanggonghui.model.ShopCategory
import org.lannenia.puyanggonghui.model.ShopCoupon
import org.lannenia.puyanggonghui.model.ShopDetail
import org.lannenia.puyanggonghui.model.WelfareDetail

/**
 * Every method here only forwards its arguments to RetrofitManager.service and passes
 * SchedulerUtils.ioToMain() to compose on the result. Any new request should follow the same pattern so
 * all calls share one scheduling rule.
 */
class ShopModel {
    /**
     * The companion object lets callers write ShopModel.requestX() with no instance, and because
     * no field is kept, every call looks up RetrofitManager.service when it runs.
     */
    companion object {

        /**
         * 增加收获地址
         */
        fun requestAddressAdd(address: Address): Observable<Response<String>> {
            // compose applies the ioToMain() transformer as soon as this method runs, and callers
            // receive the transformed Observable rather than the service's own one.
            return RetrofitManager.service.requestAddressAdd(address).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 删除收获地址
         */
        fun requestAddressDelete(address: Address): Observable<Response<String>> {
            return RetrofitManager.service.requestAddressDelete(address).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取收获地址列表
         */
        fun requestAddressList(page: Int, size: Int, userId: Int): Observable<Response<List<Address>>> {
            // This overload yields a List<Address>, while the zero-argument requestAddressList
            // further down calls a service method of the same name and yields List<Province>.
            return RetrofitManager.service.requestAddressList(userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 更新收获地址
         */
        fun requestAddressUpdate(address: Address): Observable<Response<String>> {
            return RetrofitManager.service.requestAddressUpdate(address).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 按条件获取商品列表
         */
        fun requestAppConditionList(page: Int, size: Int, type: String): Observable<Response<CommonList<Goods>>> {
            // No check of page, size or type happens here; all three go to the service unchanged.
            return RetrofitManager.service.requestAppConditionList(page, size, type).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 查询购物车
         */
        fun requestCart(userId: Int): Observable<Response<GoodsList>> {
            // The public name differs from the service method it calls, requestShopCartList, so
            // searching for either name finds only half the path.
            return RetrofitManager.service.requestShopCartList(userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 加入购物车
         */
        fun requestCartAdd(mallid: String, addressId: Int, userId: Int): Observable<Response<String>> {
            // mallid is a String while addressId and userId are Ints, and all three keep the same
            // order as the service method's parameters.
            return RetrofitManager.service.requestCartAdd(mallid, addressId, userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 收藏
         */
        fun requestCollectionByIds(ids: String): Observable<Response<String>> {
            // ids is a single String, so any joining of several ids has to happen before this
            // call.
            return RetrofitManager.service.requestCollectionByIds(ids).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 删除购物车的商品
         */
        fun requestDeleteByIds(ids: String): Observable<Response<String>> {
            // The user id comes from App.loginUser.id at call time rather than from a parameter,
            // so App.loginUser must hold the current user before this method runs.
            return RetrofitManager.service.requestDeleteByIds(ids, App.loginUser.id).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取商品筛选分类
         */
        fun requestFilterCategory(page: Int, size: Int): Observable<Response<GoodsFilter>> {
            return RetrofitManager.service.requestFilterCategory(page, size).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取商品详情
         */
        fun requestGoodsDetail(userId: Int, id: String): Observable<Response<GoodsDetail>> {
            // userId comes before id here and in the service call, so the two must not be swapped
            // at call sites.
            return RetrofitManager.service.requestGoodsDetail(userId, id).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取用户积分
         */
        fun requestGoodsScore(): Observable<Response<Int>> {
            // No user id is passed, so which user's score is returned is decided outside this
            // method.
            return RetrofitManager.service.requestGoodsScore().compose(SchedulerUtils.ioToMain())
        }

        /**
         * 商品搜索
         */
        fun requestGoodsSearch(bean: SearchPageBean): Observable<Response<CommonList<Goods>>> {
            // This overload takes the whole query as one SearchPageBean and yields a paged
            // CommonList<Goods>; the eight-argument overload at the end yields a plain
            // List<Goods>.
            return RetrofitManager.service.requestGoodsSearch(bean).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 首页产品
         */
        fun requestGoodsXin(): Observable<Response<List<MallHomeGoods>>> {
            return RetrofitManager.service.requestGoodsXin().compose(SchedulerUtils.ioToMain())
        }

        /**
         * 首页产品更多
         */
        fun requestHomepageGoodsXinGd(bean: SearchPageBean): Observable<Response<CommonList<Goods>>> {
            // Uses the same SearchPageBean query and CommonList<Goods> result as
            // requestGoodsSearch(bean) but calls a different service method.
            return RetrofitManager.service.requestHomepageGoodsXinGd(bean).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 首页推荐商品
         */
        fun requestMallHomeGoods(page: Int, size: Int): Observable<Response<CommonList<Goods>>> {
            return RetrofitManager.service.requestMallHomeGoods(page, size).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取订单详情
         */
        fun requestOrderDetail(userId: Int, orderNumber: String): Observable<Response<Order>> {
            return RetrofitManager.service.requestOrderDetail(userId, orderNumber).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取订单结果
         */
        fun requestOrderResult(orderSn: String, orderType: String): Observable<Response<String>> {
            // Takes the same (orderSn, orderType) pair as requestPay, so a caller can pay and then
            // query the result with the same two values.
            return RetrofitManager.service.requestOrderResult(orderSn, orderType).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 选择地址
         */
        fun requestAddressList(): Observable<Response<List<Province>>> {
            // Kotlin picks this overload only when no arguments are given; it yields provinces,
            // not a user's saved addresses.
            return RetrofitManager.service.requestAddressList().compose(SchedulerUtils.ioToMain())
        }

        /**
         * 支付
         */
        fun requestPay(orderSn: String, orderType: String): Observable<Response<String>> {
            // The result is a Response<String>; any payment parameters inside it are left for the
            // subscriber to read.
            return RetrofitManager.service.requestPay(orderSn, orderType).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取分类列表
         */
        fun requestShopCategoryList(id: Int): Observable<Response<List<ShopCategory>>> {
            return RetrofitManager.service.requestShopCategoryList(id).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 领取优惠券
         */
        fun requestShopCouponGet(couponId: Int, userId: Int): Observable<Response<Any>> {
            // The data type is Any, so a subscriber that needs the payload must cast it.
            return RetrofitManager.service.requestShopCouponGet(couponId, userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取优惠券列表
         */
        fun requestShopCouponList(id: Int, userId: Int): Observable<Response<List<ShopCoupon>>> {
            return RetrofitManager.service.requestShopCouponList(id, userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取店铺详情
         */
        fun requestShopDetail(id: Int): Observable<Response<WelfareDetail>> {
            // The declared result is WelfareDetail, while requestShopHome below returns
            // ShopDetail; callers must go by these types, not the method names.
            return RetrofitManager.service.requestShopDetail(id).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 获取商城首页数据
         */
        fun requestShopHome(id: Int): Observable<Response<ShopDetail>> {
            return RetrofitManager.service.requestShopHome(id).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 快速购买
         */
        fun requestSingleAdd(goodsId: Int, addressId: Int, quantity: Int, userId: Int): Observable<Response<String>> {
            // quantity is forwarded as given, so zero or negative values reach the service
            // unchanged.
            return RetrofitManager.service.requestSingleAdd(goodsId, addressId, quantity, userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 更新购物车
         */
        fun requestUpdateCart(userid: Int, productId: Int, amount: Int): Observable<Response<String>> {
            // The order is userid, productId, amount, which differs from requestCartAdd, where
            // userId comes last.
            return RetrofitManager.service.requestUpdateCart(userid, productId, amount).compose(SchedulerUtils.ioToMain())
        }

        /**
         * 店铺内商品搜索
         */
        fun requestGoodsSearch(page: Int, size: Int, storeId: Int, word: String,
                               form: String, sortType: String, storeCategoryId: Int, storeCategoryIdL2: Int): Observable<Response<List<Goods>>> {
            // All eight arguments are passed in declaration order; word, form and sortType are all
            // Strings, so swapping two of them at a call site still compiles.
            return RetrofitManager.service.requestGoodsSearch(page, size, storeId, word, form, sortType, storeCategoryId, storeCategoryIdL2).compose(SchedulerUtils.ioToMain())
        }
    }
}
