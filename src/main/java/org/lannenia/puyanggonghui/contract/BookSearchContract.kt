/*
 * Defines the contract for book search. The presenter asks for a page of books filtered by id and
 * name, for a retry of that request, and for the hot books. Every view callback defaults to doing
 * nothing, so a view overrides only the ones it uses.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.CommonList

interface BookSearchContract {
    interface View : MvpView {
        fun updateHotData(data: CommonList<BookStoreDetail>) {}
        fun updateData(data: CommonList<BookStoreDetail>) {}
        fun updateHotDataRetry(data: CommonList<BookStoreDetail>) {}
        fun updateHotGroup(data: List<BookStoreDetail>) {}
    }

    interface Presenter {
        fun requestBookList(page: Int, size: Int, id: Int, name: String)
        fun requestBookListRetry(page: Int, size: Int, id: Int, name: String)
        fun requestHotBookList()
    }
}
