/*
 * Declares what the staff bookstore screen can receive and request: two news groups, an e-book URL
 * or its failure, and banners by type.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.BookStoreNews
import org.lannenia.puyanggonghui.model.CommonList

interface StaffBookstoreContract {
    /**
     * Every view method has an empty default body, so a view overrides only the updates it uses.
     */
    interface View : MvpView {
        fun updateTopGroup(data: CommonList<BookStoreNews>) {}
        fun updateBottomGroup(data: CommonList<BookStoreNews>) {}
        fun updateEbookUrl(data: String) {}
        fun updateEbookUrlError() {}
        fun setBannerData(type: String, datas: MutableList<Banner>) {}
    }

    interface Presenter {
        fun requestStaffBookstoreList(page: Int, size: Int, typeId: String, key: String)
        fun getHomeBanner(type: String)
        fun requestEbookUrl()
    }
}
