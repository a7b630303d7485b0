/*
 * Defines the contract for the entrepreneurship page. The presenter asks for banners of a given
 * type and for a page of news. The view gets the banners along with the type they were requested
 * for.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.ServiceNews

interface EntrepreneurshipContract {
    interface View : MvpView {
        fun setBannerData(type: String, datas: List<Banner>)
        fun setHomeNews(data: CommonList<ServiceNews>)
    }

    interface Presenter {
        fun getHomeBanner(type: String)
        fun getNews(page: Int, size: Int)
    }
}
