/*
 * Presenter requests a welfare detail by id, and the view, which must implement updateData because
 * it has no default body, receives it.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.WelfareDetail

interface ShopDetailContract {
    interface Presenter {
        fun requestShopDetail(id: Int)
    }

    interface View : MvpView {
        fun updateData(data: WelfareDetail)
    }

}
