/*
 * Pairs a paged news screen with its presenter: requestNews asks by page, size, classId and
 * typeId. The empty default of error lets a screen ignore failures.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.ServiceNews

interface TradeNewsContract {
    interface View : MvpView {
        fun updateData(data: CommonList<ServiceNews>)
        fun error() {}
    }

    interface Presenter {
        fun requestNews(page: Int, size: Int, classId: String, typeId: String)
    }
}
