/*
 * Splits the mall screen into a presenter whose requests return nothing and a view whose callbacks
 * later receive banners, goods and categories.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.MallHomeGoods

interface MallContract {
    interface Presenter {
        fun getGoods()
        fun getHomeBanner(type: String)
    }


    /**
     * Every callback has an empty default body, so a view overrides only what it shows.
     */
    interface View : MvpView {
        fun updateScoreList(rows: List<Goods>){}
        fun refreshBanner(data: List<Banner>){}
        fun updateCategoryTag(data: GoodsFilter){}
        fun updateGoodList(rows: List<MallHomeGoods>){}
        fun updateEmptyView(typeHide: Int){}
        fun adapterError(){}
    }

}
