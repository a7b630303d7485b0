/*
 * Pairs the workers' circle list with its presenter: getList loads pages of posts, while delete
 * and like requests name a post by circleId. Each success callback receives a circleId, and the
 * list given to refresh may be null.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.QuanZiItem

interface ZhiGongQuanContract {
    interface View : MvpView {
        fun refresh(data: List<QuanZiItem>?)
        fun error(t: Throwable) {}
        fun deleteSuccess(circleId: Int) {}
        fun dianzanSuccess(circleId: Int) {}
    }

    interface Presenter {
        fun getList(page: Int, size: Int)
        fun requestQuanZiDelete(circleId: Int)
        fun requestQuanZiDianZan(circleId: Int)
    }
}
