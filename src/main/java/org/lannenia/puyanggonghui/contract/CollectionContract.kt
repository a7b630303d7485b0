/*
 * Defines the contract for favourites. The presenter collects a goods item for a user or loads
 * their list. The view callbacks, including the list error, default to doing nothing.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Goods

interface CollectionContract {
    interface View : MvpView {
        fun updateCollect(data: Int) {}
        fun updateAdapterData(data: List<Goods>) {}
        fun updateAdapterDataError() {}
    }

    interface Presenter {
        fun collect(userId: Int, goodsId: Int)
        fun getCollectionList(id: Int)
    }
}
