/*
 * Declares the MVP contract for a goods list screen, pairing a View that receives paged goods,
 * search results, shop coupons, shop detail, categories and filter tags with a Presenter that
 * issues the matching requests. Every View callback has an empty default body, so an implementer
 * overrides only those it needs.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.SearchPageBean
import org.lannenia.puyanggonghui.model.ShopCategory
import org.lannenia.puyanggonghui.model.ShopCoupon
import org.lannenia.puyanggonghui.model.ShopDetail

interface GoodsListContract {
    interface View : MvpView {
        /**
         * rows holds the goods passed in, with total supplied alongside; adapterNull also carries
         * a total.
         */
        fun updateAdapter(rows: List<Goods>, total: Int) {}
        fun adapterError() {}
        fun adapterNull(total: Int) {}
        fun updateGoodsSearchList(data: MutableList<Goods>) {}
        fun updateShopCouponList(data: MutableList<ShopCoupon>) {}
        fun updateShopCouponGet(data: ShopCoupon) {}
        fun updateShopDetail(data: ShopDetail) {}
        fun updateShopCategory(data: MutableList<ShopCategory>) {}
        fun updateCategoryTag(data: GoodsFilter) {}
    }

    /**
     * Each request returns Unit, so any result must reach the screen through a callback such as
     * those on View.
     */
    interface Presenter {
        /**
         * storeId is the store to search within.
         */
        fun requestGoodsSearch(
            page: Int,
            size: Int,
            storeId: Int,
            word: String,
            form: String,
            sortType: String,
            storeCategoryId: Int,
            storeCategoryIdL2: Int,
        )

        fun getGoods(page: Int, size: Int, type: String)
        fun searchHomepageGoodsXinGd(bean: SearchPageBean)
        fun searchAllGoods(bean: SearchPageBean)
    }
}
