/*
 * Pairs a view that receives one BookStoreDetail through a default no-op updateData with a
 * presenter that requests it by id and type.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView

/* mvp协议 */
interface BookStoreDetailContract {
    interface View : MvpView {
        //显示数据
        fun updateData(data: BookStoreDetail) {}
    }

    interface Presenter {
        //请求数据
        fun requestBookStoreDetail(id: Int, type: String)
    }
}
