/*
 * Wraps home-screen requests made on RetrofitManager.service. Each companion function calls one
 * service method, passing its argument unchanged, and composes the result with
 * SchedulerUtils.ioToMain() before returning the Observable of a Response wrapper. No state is
 * kept between calls, and every call builds a fresh chain.
 */
package org.lannenia.puyanggonghui.net

import io.reactivex.Observable

import org.lannenia.puyanggonghui.model.AppVersion
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.HomeBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ServiceId
import org.lannenia.puyanggonghui.model.TradeLink

class HomeModel {
    /**
     * The functions sit on the companion, so callers use HomeModel.requestHomeData() and the
     * others without creating an instance.
     */
    companion object {
        //首页图标
        fun requestHomeData(): Observable<Response<HomeBean>> {
            // This is the shared pattern, service call then the ioToMain transformer, and every
            // function below repeats it.
            return RetrofitManager.service
                    .requestHomeIcon()
                    .compose(SchedulerUtils.ioToMain())
        }

        //微信
        fun requestWeChat(): Observable<Response<Int>> {
            return RetrofitManager.service
                    .requestWeChat()
                    .compose(SchedulerUtils.ioToMain())
        }

        //交易链接
        fun requestLink(): Observable<Response<List<TradeLink>>> {
            return RetrofitManager.service
                    .requestLink()
                    .compose(SchedulerUtils.ioToMain())
        }

        //banner
        fun requestBanner(bannerType: String): Observable<Response<List<Banner>>> {
            // bannerType is forwarded as given to requestBanner.
            return RetrofitManager.service
                    .requestBanner(bannerType)
                    .compose(SchedulerUtils.ioToMain())
        }

        // 获取serverId
        fun requestServerId(storeId: String): Observable<Response<ServiceId>> {
            return RetrofitManager.service
                    .requestServerId(storeId)
                    .compose(SchedulerUtils.ioToMain())
        }

        // 获取会议Token
        fun requestMeetingToken(userId: Int): Observable<Response<String>> {
            // userId is an Int here, unlike the String ids taken by the other functions.
            return RetrofitManager.service
                    .requestMeetingToken(userId)
                    .compose(SchedulerUtils.ioToMain())
        }

        // 页面浏览
        fun getPageView(id: String): Observable<Response<Any>> {
            // The Response<Any> type gives callers no typed payload from the page-view call.
            return RetrofitManager.service
                    .requestPageView(id)
                    .compose(SchedulerUtils.ioToMain())
        }

        // 获取最新的版本信息
        fun requestNewVersion(terraceName: String): Observable<Response<AppVersion>> {
            return RetrofitManager.service
                    .requestNewVersion(terraceName)
                    .compose(SchedulerUtils.ioToMain())
        }

    }
}
