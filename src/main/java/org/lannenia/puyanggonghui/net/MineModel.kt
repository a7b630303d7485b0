/*
 * Gathers the requests for the user's own area (feedback, members, messages, orders, logistics,
 * scores, sign-in, unions, user info and VIP cards) as functions on the companion object, so
 * callers use MineModel.requestX without an instance. Each function hands its arguments unchanged
 * to the matching method of the shared RetrofitManager.service. It then returns that Observable
 * composed with the transformer from SchedulerUtils.ioToMain(). No function keeps state or checks
 * its input, so empty strings, zero ids or odd page values reach the service as given. Every
 * result comes wrapped in Response, and paged lists are wrapped again in CommonList.
 */
package org.lannenia.puyanggonghui.net

import io.reactivex.Observable
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.FeedBack
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.LogisticsData
import org.lannenia.puyanggonghui.model.Member
import org.lannenia.puyanggonghui.model.Message
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.model.OrderCount
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.Score
import org.lannenia.puyanggonghui.model.TradeUnion
import org.lannenia.puyanggonghui.model.TradeUnionIn
import org.lannenia.puyanggonghui.model.TradeUnionNews
import org.lannenia.puyanggonghui.model.VIPCard

class MineModel {

    /**
     * The class itself has no members; all calls go through this companion object.
     */
    companion object {

        fun getFeedBackDetail(id: Int): Observable<Response<FeedBack>> {
            return RetrofitManager.service.getFeedBackDetail(id).compose(SchedulerUtils.ioToMain())
        }

        /**
         * The score comes back as a list of Double values, not a single number, and the caller
         * reads the elements.
         */
        fun getUserScore(userId: Int): Observable<Response<List<Double>>> {
            return RetrofitManager.service.getUserScore(userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * Adds a member by card and name for this user, while requestMember below looks one up by
         * card and name alone.
         */
        fun requestAddMember(userId: Int, card: String, name: String): Observable<Response<String>> {
            return RetrofitManager.service.requestAddMember(userId, card, name).compose(SchedulerUtils.ioToMain())
        }

        /**
         * Sends the whole TradeUnionIn object in one request, unlike requestAddMember, which sends
         * three separate fields.
         */
        fun requestAddMemberInformation(tradeUnionIn: TradeUnionIn): Observable<Response<String>> {
            return RetrofitManager.service.requestAddMemberInformation(tradeUnionIn).compose(SchedulerUtils.ioToMain())
        }


        /**
         * Shares its name with the requestFeedBack(feed) overload at the end; Kotlin picks this
         * one by its three Int arguments, and it pages Message items rather than FeedBack.
         */
        fun requestFeedBack(page: Int, size: Int, userId: Int): Observable<Response<CommonList<Message>>> {
            return RetrofitManager.service.requestFeedBack(page, size, userId).compose(SchedulerUtils.ioToMain())
        }

        fun requestHelpInformation(): Observable<Response<List<TradeUnionNews>>> {
            return RetrofitManager.service.requestHelpInformation().compose(SchedulerUtils.ioToMain())
        }

        fun requestMember(card: String, name: String): Observable<Response<Member>> {
            return RetrofitManager.service.requestMember(card, name).compose(SchedulerUtils.ioToMain())
        }

        fun requestMessage(page: Int, size: Int, userId: Int): Observable<Response<CommonList<Message>>> {
            return RetrofitManager.service.requestMessage(page, size, userId).compose(SchedulerUtils.ioToMain())
        }


        /**
         * Names the order by its number string together with the user id, and the reply is only a
         * string.
         */
        fun requestOrderChange(userId: Int, orderNumber: String): Observable<Response<String>> {
            return RetrofitManager.service.requestOrderChange(userId, orderNumber).compose(SchedulerUtils.ioToMain())

        }

        /** The parcel's route of an order, of the order's kind (type). */
        fun requestLogistics(orderNumber: String, type: String): Observable<Response<LogisticsData>> {
            return RetrofitManager.service.requestLogistics(orderNumber, type).compose(SchedulerUtils.ioToMain())
        }

        fun requestOrderCount(userId: Int): Observable<Response<OrderCount>> {
            return RetrofitManager.service.requestOrderCount(userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * The state string is passed through as a filter, and page and size go to the service with
         * no bounds check.
         */
        fun requestOrderList(page: Int, size: Int, state: String, userId: Int): Observable<Response<CommonList<Order>>> {
            return RetrofitManager.service.requestOrderList(page, size, state, userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * Calls the service's requestScoreDetail despite this function's name, and each list entry
         * is a map from string to string.
         */
        fun requestScore(userId: Int): Observable<Response<List<Map<String, String>>>> {
            return RetrofitManager.service.requestScoreDetail(userId).compose(SchedulerUtils.ioToMain())
        }

        fun requestScoreList(page: Int, size: Int, userId: Int): Observable<Response<CommonList<Score>>> {
            return RetrofitManager.service.requestScoreList(page, size, userId).compose(SchedulerUtils.ioToMain())
        }

        fun requestSigin(userId: Int): Observable<Response<String>> {
            return RetrofitManager.service.requestSigin(userId).compose(SchedulerUtils.ioToMain())

        }

        fun requestUnion(unionName: String): Observable<Response<List<TradeUnion>>> {
            return RetrofitManager.service.requestUnion(unionName).compose(SchedulerUtils.ioToMain())

        }

        /**
         * Sends the same LoginBean type that requestUserInfo returns, so a fetched user can be
         * edited and sent back.
         */
        fun requestUpdateUserInfo(user: LoginBean): Observable<Response<String>> {
            return RetrofitManager.service.requestUpdateUserInfo(user).compose(SchedulerUtils.ioToMain())

        }

        fun requestUserInfo(userId: Int): Observable<Response<LoginBean>> {
            return RetrofitManager.service.requestUserInfo(userId).compose(SchedulerUtils.ioToMain())

        }

        /**
         * Takes a url rather than a user id and forwards it as it is.
         */
        fun requestVipInfo(url: String): Observable<Response<String>> {
            return RetrofitManager.service.requestVipInfo(url).compose(SchedulerUtils.ioToMain())

        }

        fun requestVipInfoList(userId: Int): Observable<Response<List<VIPCard>>> {
            return RetrofitManager.service.requestVipInfoList(userId).compose(SchedulerUtils.ioToMain())

        }

        /**
         * Submits one FeedBack object and gets a string reply; the other requestFeedBack overload
         * reads the paged list.
         */
        fun requestFeedBack(feed:FeedBack):Observable<Response<String>>{
            return  RetrofitManager.service.requestFeedBack(feed).compose(SchedulerUtils.ioToMain())
        }

    }
}
