/*
 * View callbacks for the feedback list: deliver a page of messages or report an error.
 */
package org.lannenia.puyanggonghui.contract

import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Message
import mvp.BaseView

interface FeedBackContract {

    interface View : BaseView {
        fun updateData(data: CommonList<Message>)

        fun error()
    }

    interface Presenter
}
