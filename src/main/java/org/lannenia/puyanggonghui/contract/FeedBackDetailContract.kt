/*
 * View callbacks for one feedback item: show its details or report an error.
 */
package org.lannenia.puyanggonghui.contract

import org.lannenia.puyanggonghui.model.FeedBack
import mvp.BaseView

interface FeedBackDetailContract {

    interface View : BaseView {
        fun updateData(data: FeedBack)

        fun error()
    }

    interface Presenter
}
