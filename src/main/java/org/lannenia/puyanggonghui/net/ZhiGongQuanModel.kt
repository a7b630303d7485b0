/*
 * Provides the circle list, delete and like requests as companion functions. Each forwards to
 * RetrofitManager.service, composes with SchedulerUtils.ioToMain() and keeps no state.
 */
package org.lannenia.puyanggonghui.net

import io.reactivex.Observable
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.QuanZiItem
import org.lannenia.puyanggonghui.model.Response

class ZhiGongQuanModel {

    companion object {
        fun requestList(page: Int, size: Int, userId: Int): Observable<Response<CommonList<QuanZiItem>>> {
            return RetrofitManager.service.requestQuanZiList(page, size, userId).compose(SchedulerUtils.ioToMain())
        }

        /**
         * The Any payload leaves the Response body untyped for callers.
         */
        fun requestQuanZiDelete(circleId: Int, userId: Int): Observable<Response<Any>> {
            return RetrofitManager.service.requestQuanZiDelete(circleId, userId).compose(SchedulerUtils.ioToMain())
        }

        fun requestQuanZiDianZan(circleId: Int, userId: Int): Observable<Response<Any>> {
            // Unlike delete, the two ids go as a single map keyed "circleId" and "userId", so
            // renaming a key changes what is sent.
            return RetrofitManager.service.requestQuanZiDianZan(mapOf("circleId" to circleId, "userId" to userId)).compose(SchedulerUtils.ioToMain())
        }
    }
}
