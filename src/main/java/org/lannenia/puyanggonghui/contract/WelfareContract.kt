/*
 * Pairs the welfare offer list with its presenter: getWelfareList asks by page, size, typeId and
 * title, and updateData receives the page.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.WelfareDetail

interface WelfareContract {
    interface View : MvpView {
        fun updateData(data: CommonList<WelfareDetail>)
    }

    interface Presenter {
        fun getWelfareList(page: Int, size: Int, typeId: String, title: String)
    }
}
