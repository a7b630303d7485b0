/*
 * Declares list and detail view callbacks, both with empty defaults, and a presenter interface
 * with no methods.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.WaiXieDetail
import org.lannenia.puyanggonghui.model.WaiXieItem

interface WaiXieContract {
    interface View : MvpView {
        fun updateWaiXipList(data: List<WaiXieItem>) {}
        fun updateWaiXipDetail(data: WaiXieDetail) {}
    }

    interface Presenter {
    }
}
