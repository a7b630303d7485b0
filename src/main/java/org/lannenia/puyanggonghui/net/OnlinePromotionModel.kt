/*
 * Gives the online-promotion screens one static entry point per server call. Each companion
 * function forwards its arguments unchanged to the matching RetrofitManager.service method and
 * composes the result with SchedulerUtils.ioToMain(), so callers only subscribe. Nothing is cached
 * or shared between calls.
 */
package org.lannenia.puyanggonghui.net

import io.reactivex.Observable
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.OnlinePromotion
import org.lannenia.puyanggonghui.model.OnlineWork
import org.lannenia.puyanggonghui.model.Response

/**
 * Online promotions (网上活动): activities, their works, adding a work and voting.
 */
class OnlinePromotionModel {
    /**
     * These are called on the class itself, as OnlinePromotionModel.requestActivityList(...), with
     * no instance.
     */
    companion object {
        fun requestActivityList(page: Int, size: Int): Observable<Response<CommonList<OnlinePromotion>>> =
            RetrofitManager.service.requestActivityList(page, size).compose(SchedulerUtils.ioToMain())

        fun requestActivityDetail(activityId: Int): Observable<Response<OnlinePromotion>> =
            RetrofitManager.service.requestActivityDetail(activityId).compose(SchedulerUtils.ioToMain())

        /**
         * The whole OnlinePromotion object is handed to the service as the work being added; the
         * answer carries a string.
         */
        fun requestActivityDetailAdd(work: OnlinePromotion): Observable<Response<String>> =
            RetrofitManager.service.requestActivityDetailAdd(work).compose(SchedulerUtils.ioToMain())

        fun requestActivityWorkList(page: Int, size: Int, activityId: Int): Observable<Response<CommonList<OnlineWork>>> =
            RetrofitManager.service.requestActivityWorkList(page, size, activityId).compose(SchedulerUtils.ioToMain())

        fun requestActivityWorkDetail(workId: Int): Observable<Response<OnlineWork>> =
            RetrofitManager.service.requestActivityWorkDetail(workId).compose(SchedulerUtils.ioToMain())

        fun requestJoinVote(workId: Int, userId: Int): Observable<Response<String>> =
            RetrofitManager.service.requestJoinVote(workId, userId).compose(SchedulerUtils.ioToMain())

        /**
         * activityWorks goes to the service as one string, and the answer is a plain list rather
         * than a paged CommonList.
         */
        fun requestActivityWorkVoterList(activityId: Int, activityWorks: String): Observable<Response<List<OnlineWork>>> =
            RetrofitManager.service.requestActivityWorkVoterList(activityId, activityWorks).compose(SchedulerUtils.ioToMain())
    }
}
