/*
 * Defines the contract for the LaoMo list. The presenter asks for a page filtered by a time
 * string, and the view receives it. The error callback defaults to doing nothing.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMo

interface LaoMoContract {
    interface View : MvpView {
        fun updateData(data: CommonList<LaoMo>)
        fun error(t: Throwable) {}
    }

    interface Presenter {
        fun requestLaoMoList(page: Int, size: Int, time: String)
    }
}
