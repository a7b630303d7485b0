/*
 * Pairs the online vote screens with their presenter: each request call ends, on success, in one
 * View update callback. Every callback has an empty default body, so a screen overrides only the
 * ones it uses.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.OnlinePromotion
import org.lannenia.puyanggonghui.model.OnlineWork

interface OnlinePromotionContract {
    interface View : MvpView {
        fun updateActivityList(data: CommonList<OnlinePromotion>) {}
        fun updateActivityDetail(data: OnlinePromotion) {}
        fun updateWorkList(data: CommonList<OnlineWork>) {}
        fun updateWorkDetail(data: OnlineWork) {}
        /**
         * Receives a plain list of voter rows, each an OnlineWork, not a paged CommonList.
         */
        fun updateVoterList(data: List<OnlineWork>) {}
        fun updateWorkAdd() {}
        fun updateVote() {}
    }

    interface Presenter {
        fun requestActivityList(page: Int, size: Int)
        fun requestActivityDetail(activityId: Int)
        fun requestActivityDetailAdd(work: OnlinePromotion)
        fun requestActivityWorkList(page: Int, size: Int, activityId: Int)
        fun requestActivityWorkDetail(workId: Int)
        fun requestJoinVote(workId: Int, userId: Int)
        fun requestActivityWorkVoterList(activityId: Int, activityWorks: String)
    }
}
