/*
 * Wraps the app's remote endpoints as static methods that each return an RxJava Observable. Each
 * method forwards its arguments, sometimes with added fixed or user values, to
 * RetrofitManager.service. The two WaiXip calls go to RetrofitManager.otherService instead. Every
 * method then applies the SchedulerUtils.ioToMain() transformer and hands the stream to the
 * caller. Most results arrive wrapped in Response, with paged results as CommonList, while the
 * WaiXip calls yield a bare JsonObject. Several methods read the current user from App.loginUser
 * or AgoraLiveApplication when they are called, so those must already hold the logged-in user; the
 * class keeps no state of its own.
 */
package org.lannenia.puyanggonghui.net

import com.google.gson.JsonObject
import io.agora.vlive.AgoraLiveApplication
import io.agora.vlive.protocol.model.model.RoomInfo
import io.reactivex.Observable
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.contract.BookStoreDetail
import org.lannenia.puyanggonghui.model.BookStoreNews
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShi
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShiProject
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.FalvComment
import org.lannenia.puyanggonghui.model.GongHuiXuanZeItem
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.LaoMo
import org.lannenia.puyanggonghui.model.LaoMoActiveDetail
import org.lannenia.puyanggonghui.model.LaoMoComment
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDui
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiActive
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiDetail
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiMine
import org.lannenia.puyanggonghui.model.LocationBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.ServiceGroup
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.model.ShenPiMessage
import org.lannenia.puyanggonghui.model.UserListDTO
import org.lannenia.puyanggonghui.model.WelfareDetail
import org.lannenia.puyanggonghui.model.ZhiGongActive
import org.lannenia.puyanggonghui.model.ZhiGongNews
import org.lannenia.puyanggonghui.model.ZhiGongWenHua

class ServiceModel {

    /**
     * All members sit in the companion object, so callers use ServiceModel.requestX(...) directly
     * and never build a ServiceModel instance.
     */
    companion object {
        /**
         * Unlike requestFollowList, no page or size is sent and the result is a plain List rather
         * than a CommonList page.
         */
        fun requestFollowTagList(userId: Int): Observable<Response<List<ServiceNews>>> {
            // Each wrapper ends with this same compose call, so every Observable handed out
            // already has the shared ioToMain transformer applied.
            return RetrofitManager.service.requestFollowTagList(userId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * The order here is userId, typeId, classifyId, all Ints. requestFollowList instead takes
         * classifyId before typeId and as Strings. Swapping two Int ids here would still compile
         * and would send the wrong values.
         */
        fun requestAddFocus(userId: Int, typeId: Int, classifyId: Int): Observable<Response<String>> {
            return RetrofitManager.service.requestAddFocus(userId, typeId, classifyId)
                .compose(SchedulerUtils.ioToMain())
        }


        fun requestFollowList(page: Int, size: Int, userId: Int,classifyId:String, typeId:String): Observable<Response<CommonList<ServiceNews>>> {
            // page and size are forwarded without checks, so a zero or negative value reaches the
            // service exactly as given.
            return RetrofitManager.service.requestFollowList(page,size,userId,classifyId,typeId)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestTab(): Observable<Response<Int>> {
            return RetrofitManager.service.requestTab()
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestLocation(): Observable<Response<List<LocationBean>>> {
            return RetrofitManager.service.requestLocation()
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * typeId is a String here, unlike the Int ids used by most other calls, and it is passed
         * on unchanged.
         */
        fun requestZhiGongNewsList(
            page: Int,
            size: Int,
            typeId: String
        ): Observable<Response<CommonList<ZhiGongNews>>> {
            return RetrofitManager.service.requestZhiGongNewsList(page, size, typeId)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestZhiGongNewsDetail(id: Int): Observable<Response<ZhiGongNews>> {
            return RetrofitManager.service.requestZhiGongNewsDetail(id)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * The caller chooses the map's keys and Int values and the map is handed over as is. This
         * method adds nothing, so the caller must supply every field the endpoint reads.
         */
        fun requestReadCount(args: Map<String, Int>): Observable<Response<Int>> {
            return RetrofitManager.service.requestReadCount(args)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * This reuses the follow-list endpoint rather than a separate one. typeId is passed in the
         * last position, the slot requestFollowList fills with typeId, so the server reads it
         * under the same name.
         */
        fun requestAppNewsList(page: Int, size: Int, userId: Int, classifyId: String, typeId:String): Observable<Response<CommonList<ServiceNews>>> {
            return RetrofitManager.service.requestFollowList(page,size,userId,classifyId, typeId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * This has the same shape as requestReadCount: a caller-built Map<String, Int> is
         * forwarded untouched and an Int result comes back.
         */
        fun requestLove(args: Map<String, Int>): Observable<Response<Int>> {
            return RetrofitManager.service.requestLove(args)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestHotBookList(): Observable<Response<List<BookStoreDetail>>> {
            return RetrofitManager.service.requestHotBookList()
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestAddCollection(userId: Int, itemId: Int): Observable<Response<Int>> {
            return RetrofitManager.service.requestAddCollection(userId, itemId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * The map carries only String values, so any numeric field must be turned into a String by
         * the caller before this is called.
         */
        fun requestComment(args: Map<String, String>): Observable<Response<String>> {
            return RetrofitManager.service.requestComment(args)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * The result is declared as ArrayList rather than List, so callers receive a mutable list
         * type inside the Response.
         */
        fun requestService(): Observable<Response<ArrayList<ServiceGroup>>> {
            return RetrofitManager.service.requestService()
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestBookList(
            page: Int,
            size: Int,
            id: Int,
            title: String
        ): Observable<Response<CommonList<BookStoreDetail>>> {
            return RetrofitManager.service.requestBookList(page, size, id, title)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * type and keyword are Strings and are passed straight through in the order page, size,
         * type, keyword.
         */
        fun requestStaffBookstoreList(
            page: Int,
            size: Int,
            type: String,
            keyword:String
        ): Observable<Response<CommonList<BookStoreNews>>> {
            return RetrofitManager.service.requestStaffBookstoreList(page, size, type,keyword)
                .compose(SchedulerUtils.ioToMain())
        }
        fun requestCollectionList(userId: Int): Observable<Response<List<Goods>>> {
            return RetrofitManager.service.requestCollectionList(userId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * itemId is an Int but typeId is a String, which matches the String typeId used by the
         * other list calls.
         */
        fun requestBookStoreDetail(itemId: Int, typeId: String): Observable<Response<BookStoreDetail>> {
            return RetrofitManager.service.requestBookStoreDetail(itemId, typeId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * typeId and keyWord are forwarded as Strings without trimming or checking.
         */
        fun requestWelfareList(
            page: Int,
            size: Int,
            typeId: String,
            keyWord:String
        ): Observable<Response<CommonList<WelfareDetail>>> {
            return RetrofitManager.service.requestWelfareList(page, size, typeId, keyWord)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestFalvCommentDetail(id: Int, userId: Int): Observable<Response<FalvComment>> {
            return RetrofitManager.service.requestFalvCommentDetail(id, userId)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestEbookUrl(): Observable<Response<String>> {
            return RetrofitManager.service.requestEbookUrl()
                .compose(SchedulerUtils.ioToMain())
        }


        /**
         * The public name lacks the List suffix, but it calls requestFalvCommentList on the
         * service and yields one CommonList page of FalvComment.
         */
        fun requestFalvComment(page: Int, size: Int): Observable<Response<CommonList<FalvComment>>> {
            return RetrofitManager.service.requestFalvCommentList(page, size)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * The user id is not a parameter. App.loginUser.id is read each time this runs, so the
         * request carries whoever is logged in at that moment, and App.loginUser must be set
         * before the call.
         */
        fun requestOneKey(activityId: Int): Observable<Response<Any>> {
            return RetrofitManager.service.requestOneKey(activityId, App.loginUser.id)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * This works like requestOneKey: activityId is sent together with App.loginUser.id, which
         * is read at call time.
         */
        fun requestCancel(activityId: Int): Observable<Response<Any>> {
            return RetrofitManager.service.requestCancel(activityId, App.loginUser.id)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * This also sends App.loginUser.id alongside activityId, so the request depends on the
         * logged-in user as well as on the activity.
         */
        fun requestZhiGongActiveDetail(activityId: Int): Observable<Response<ZhiGongActive>> {
            return RetrofitManager.service.requestZhiGongActiveDetail(activityId, App.loginUser.id)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestPlayGroundDetail(id: Int): Observable<Response<ZhiGongWenHua>> {
            return RetrofitManager.service.requestPlayGroundDetail(id)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestUserList(cName:String): Observable<Response<UserListDTO>> {
            return RetrofitManager.service.requestUserList(cName)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestRTMToken(account: String): Observable<Response<String>> {
            // The second service argument is fixed at 0 on every call, so only account varies
            // between requests.
            return RetrofitManager.service.requestRTMToken(account, 0)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestRTCToken(channel: String): Observable<Response<String>> {
            // channel is the only input, and unlike requestRTMToken no extra fixed argument is
            // added.
            return RetrofitManager.service.requestRTCToken(channel)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestStart(cName: String,img:String): Observable<Response<Any>> {
            // Builds a three-entry String map: "cname" from cName, "image" from img, and "uid"
            // fixed to the string "0" rather than a number. For example, requestStart("room1",
            // "a.png") sends {cname=room1, image=a.png, uid=0}.
            val map = mapOf("cname" to cName, "image" to img,"uid" to "0")
            return RetrofitManager.service.requestStart(map)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestStop(cName: String): Observable<Response<Any>> {
            // Uses the same keys as requestStart minus "image", with "uid" again fixed to "0". A
            // stop request therefore carries only the channel name as a varying value;
            // requestStop("room1") sends {cname=room1, uid=0}.
            val map = mapOf("cname" to cName, "uid" to "0")
            return RetrofitManager.service.requestStop(map)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestRoomInfo(cName: String): Observable<Response<RoomInfo>> {
            return RetrofitManager.service.requestRoomInfo(cName)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestRoomList(): Observable<Response<List<RoomInfo>>> {
            // Requests page 1 with size Int.MAX_VALUE (2147483647), so a single request covers as
            // many rooms as the service returns in one page. The result is typed as a plain List,
            // not a CommonList.
            return RetrofitManager.service.requestRoomList(1, Int.MAX_VALUE)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestMyRoomList(): Observable<Response<List<RoomInfo>>> {
            // The logged-in user's Int id is turned into a String with toString() because the
            // service takes a String. For example, id 42 is sent as "42".
            return RetrofitManager.service.requestMyRoomList(App.loginUser.id.toString())
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * phoneNumber is a String and is forwarded as is.
         */
        fun requestMessageList(phoneNumber: String): Observable<Response<List<ShenPiMessage>>> {
            return RetrofitManager.service.requestMessageList(phoneNumber)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestCreateRoom(
            cname: String,
            roomName: String,
            backgroundImg: String
        ): Observable<Response<String>> {
            // The keys differ from requestStart's: the channel goes under "channelName" rather
            // than "cname". The user id comes from AgoraLiveApplication.getUserid(), not from
            // App.loginUser. For example, requestCreateRoom("c1", "My room", "bg.jpg") sends
            // roomName=My room, channelName=c1, imageUrl=bg.jpg and userId set to that value.
            val map = mapOf(
                "roomName" to roomName,
                "channelName" to cname,
                "imageUrl" to backgroundImg,
                "userId" to AgoraLiveApplication.getUserid()
            )
            return RetrofitManager.service.requestCreateRoom(map)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 审核活动
         */
        fun requestAuditRegister(id: Int, auditStatus: String): Observable<Response<Int>> {
            // auditStatus is a String and is forwarded without checking its value.
            return RetrofitManager.service.requestAuditRegister(id, auditStatus)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 我的创新工作室
         */
        fun requestMyChuangXinGongZuoShi(userId: Int): Observable<Response<ChuangXinGongZuoShi>> {
            // userId is a parameter here rather than read from App.loginUser, so the caller
            // decides whose studio is requested.
            return RetrofitManager.service.requestMyChuangXinGongZuoShi(userId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室详情
         */
        fun requestGongZuoShiDetail(id: Int): Observable<Response<ChuangXinGongZuoShi>> {
            return RetrofitManager.service.requestGongZuoShiDetail(id)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室
         */
        fun requestGongZuoShiList(param: Map<String, String>): Observable<Response<CommonList<ChuangXinGongZuoShi>>> {
            // Paging and filter fields must all be in the caller's map, because this method adds
            // none of its own.
            return RetrofitManager.service.requestGongZuoShiList(param)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室申请创建
         */
        fun requestChuangXinCreate(param: Map<String, String>): Observable<Response<Int>> {
            // The map is forwarded untouched, and the caller must provide every key the create
            // endpoint reads.
            return RetrofitManager.service.requestChuangXinCreate(param)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室申请创建类型
         */
        fun requestXuanZeList(): Observable<Response<List<GongHuiXuanZeItem>>> {
            return RetrofitManager.service.requestXuanZeList()
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室Project申请创建
         */
        fun requestChuangXinCreateProject(param: Map<String, String>): Observable<Response<Int>> {
            // This works like requestChuangXinCreate: a caller-built String map goes out as is and
            // an Int result comes back.
            return RetrofitManager.service.requestChuangXinCreateProject(param)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室项目列表
         */
        fun requestChuangXinList(page: Int,
                                 size: Int,
                                 innovateId: Int,
                                 type: String,
                                 keyword:String): Observable<Response<CommonList<ChuangXinGongZuoShiProject>>> {
            // The five values go out in the order received: page, size, innovateId, type, keyword.
            // type and keyword are both Strings, so swapping them would still compile.
            return RetrofitManager.service.requestChuangXinList(page, size, innovateId, type,keyword)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室项目详情
         */
        fun requestChuangXinZuoShiDetail(id: Int, innovateId: Int): Observable<Response<ChuangXinGongZuoShiProject>> {
            // Both id and innovateId are sent on every call.
            return RetrofitManager.service.requestChuangXinZuoShiDetail(id, innovateId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创新工作室老莫公益活动类列表
         */
        fun requestLaoMoList(page: Int, size: Int, type: String, ): Observable<Response<CommonList<LaoMo>>> {
            // Only page, size and type are sent, with no keyword filter, unlike
            // requestChuangXinList.
            return RetrofitManager.service.requestLaoMoList(page, size, type)
                .compose(SchedulerUtils.ioToMain())
        }
        /**
         * 创新工作室老莫志愿队列表
         */
        fun requestLaoMoZhiYuanDuiList(page: Int, size: Int, groupName:String,captainName:String ): Observable<Response<CommonList<LaoMoZhiYuanDui>>> {
            // groupName and captainName are two separate String filters sent in that order.
            // Swapping them would still compile.
            return RetrofitManager.service.requestLaoMoZhiYuanDuiList(page,size, groupName, captainName)
                .compose(SchedulerUtils.ioToMain())
        }
        /**
         * 创新工作室志愿队公益事列表
         */
        fun requestLaoMoActiveList(param: Map<String, String>): Observable<Response<CommonList<LaoMoZhiYuanDuiActive>>> {
            // All paging and filter values come from the caller's map, unchanged.
            return RetrofitManager.service.requestLaoMoActiveList(param)
                .compose(SchedulerUtils.ioToMain())
        }
        /**
         * 创新工作室志愿队公益事活动详情
         */
        fun requestLaoMoActiveDetail(param: Map<String, String>): Observable<Response<LaoMoActiveDetail>> {
            // The detail request takes a map rather than a single id, so the caller decides which
            // keys identify the activity.
            return RetrofitManager.service.requestLaoMoActiveDetail(param)
                .compose(SchedulerUtils.ioToMain())
        }
        /**
         * 创新工作室老莫志愿队详情
         */
        fun requestLaoMoZhiYuanDuiDetail(id: Int): Observable<Response<LaoMoZhiYuanDuiDetail>> {
            // A single Int id is sent, and the result has the same type that requestLaoMoCaptain
            // returns.
            return RetrofitManager.service.requestLaoMoZhiYuanDuiDetail(id)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 我的志愿队
         */
        fun requestLaoMoZhiYuanDuiMine(phoneNumber: String,readUserId:Int): Observable<Response<LaoMoZhiYuanDuiMine>> {
            // Both the String phoneNumber and the Int readUserId are sent, forwarded as given.
            return RetrofitManager.service.requestLaoMoZhiYuanDuiMine(phoneNumber,readUserId)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 创建志愿队活动
         */
        fun requestLaoMoCreateActive(param: Map<String, String>): Observable<Response<Int>> {
            // The caller-built map is the whole request body, and an Int result comes back.
            return RetrofitManager.service.requestLaoMoCreateActive(param)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 志愿队活动评论列表
         */
        fun requestLaoMoActiveCommentList(param: Map<String, String>): Observable<Response<CommonList<LaoMoComment>>> {
            // Paging for the comment list lives in the caller's map, because no page or size
            // parameters are added here.
            return RetrofitManager.service.requestLaoMoActiveCommentList(param)
                .compose(SchedulerUtils.ioToMain())
        }

        /**
         * 申请成为队长
         */
        fun requestLaoMoCaptain(phoneNumber: String): Observable<Response<LaoMoZhiYuanDuiDetail>> {
            // Only the phone number is sent, and the result is a LaoMoZhiYuanDuiDetail, the same
            // type that requestLaoMoZhiYuanDuiDetail returns.
            return RetrofitManager.service.requestLaoMoCaptain(phoneNumber)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestWaiXipList(page: Int, size: Int): Observable<JsonObject> {
            // Calls RetrofitManager.otherService instead of service. The result is a raw
            // JsonObject with no Response wrapper, so callers must read and check its fields
            // themselves.
            return RetrofitManager.otherService
                .requestWaiXipList(page, size)
                .compose(SchedulerUtils.ioToMain())
        }

        fun requestWaiXipDetail(id: Int): Observable<JsonObject> {
            // This follows the same path as requestWaiXipList: otherService, a raw JsonObject,
            // then the shared ioToMain transformer.
            return RetrofitManager.otherService
                .requestWaiXipDetail(id)
                .compose(SchedulerUtils.ioToMain())
        }

    }
}
