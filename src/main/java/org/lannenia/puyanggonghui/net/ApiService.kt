/*
 * Declares the app's server calls as one Retrofit interface. Each method pairs an HTTP verb and a
 * relative path with arguments that Retrofit turns into query keys, path segments, multipart parts
 * or a request body. All methods except requestWaiXipList and requestWaiXipDetail return an RxJava
 * Observable of Response around the decoded payload. Callers subscribe, unwrap Response and then
 * read a model, a paged CommonList, a plain List, a String or an Int. Many features pair a paged
 * list call with a detail or action call that takes an id, such as requestZhiGongNewsList with
 * requestZhiGongNewsDetail. Nothing is stored here: the caller supplies every user id, phone
 * number and page on each call.
 */
package org.lannenia.puyanggonghui.net

import com.google.gson.JsonObject
import io.agora.vlive.protocol.model.model.RoomInfo
import io.reactivex.Observable
import okhttp3.MultipartBody
import org.lannenia.puyanggonghui.contract.BookStoreDetail
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.AppVersion
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.BookStoreNews
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShi
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShiProject
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.FalvComment
import org.lannenia.puyanggonghui.model.FeedBack
import org.lannenia.puyanggonghui.model.GongHuiXuanZeItem
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsDetail
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.GoodsList
import org.lannenia.puyanggonghui.model.HomeBean
import org.lannenia.puyanggonghui.model.LaoMo
import org.lannenia.puyanggonghui.model.LaoMoActiveDetail
import org.lannenia.puyanggonghui.model.LaoMoComment
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDui
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiActive
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiDetail
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiMine
import org.lannenia.puyanggonghui.model.LocationBean
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.LogisticsData
import org.lannenia.puyanggonghui.model.MallHomeGoods
import org.lannenia.puyanggonghui.model.Member
import org.lannenia.puyanggonghui.model.Message
import org.lannenia.puyanggonghui.model.OnlinePromotion
import org.lannenia.puyanggonghui.model.OnlineWork
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.model.OrderCount
import org.lannenia.puyanggonghui.model.PageBean
import org.lannenia.puyanggonghui.model.Province
import org.lannenia.puyanggonghui.model.QuanZiItem
import org.lannenia.puyanggonghui.model.Question
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.Score
import org.lannenia.puyanggonghui.model.SearchPageBean
import org.lannenia.puyanggonghui.model.ServiceGroup
import org.lannenia.puyanggonghui.model.ServiceId
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.model.ShenPiMessage
import org.lannenia.puyanggonghui.model.ShopCategory
import org.lannenia.puyanggonghui.model.ShopCoupon
import org.lannenia.puyanggonghui.model.ShopDetail
import org.lannenia.puyanggonghui.model.Tag
import org.lannenia.puyanggonghui.model.TradeLink
import org.lannenia.puyanggonghui.model.TradeUnion
import org.lannenia.puyanggonghui.model.TradeUnionIn
import org.lannenia.puyanggonghui.model.TradeUnionNews
import org.lannenia.puyanggonghui.model.UserListDTO
import org.lannenia.puyanggonghui.model.VIPCard
import org.lannenia.puyanggonghui.model.VideoBean
import org.lannenia.puyanggonghui.model.WelfareDetail
import org.lannenia.puyanggonghui.model.ZhiGongActive
import org.lannenia.puyanggonghui.model.ZhiGongNews
import org.lannenia.puyanggonghui.model.ZhiGongWenHua
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Fetches the user list for one channel, keyed by channelName. The same key also drives
     * requestRTCToken and requestRoomInfo, so one channel name reaches all three calls.
     */
    @GET("push/zhiboAdmin/zhiboadmin/UserList")
    fun requestUserList(@Query("channelName")channelName:String):Observable<Response<UserListDTO>>

    //消息接口
    @GET("push/pushMessage/getPushMessage")
    fun requestMessage(@Query("page")page:Int, @Query("size")size:Int, @Query("userId")userId:Int):Observable<Response<CommonList<Message>>>

    /**
     * Looks up unions by the unionName query. It returns a plain List rather than a paged
     * CommonList, so there is no page or size to pass and the result arrives in one response.
     */
    @GET("union/union/getUnion")
    fun requestUnion(@Query("unionName")unionName:String):Observable<Response<List<TradeUnion>>>

    /**
     * Writes member data with a GET. The Kotlin argument called name travels as the query key
     * title, next to card and userId. requestMember sends the same card and title keys without
     * userId and reads a Member back.
     */
    @GET("union/member/updMember")
    fun requestAddMember(@Query("userId")userId: Int, @Query("card")card:String, @Query("title")name:String):Observable<Response<String>>

    //获取会员信息
    @GET("union/member/getMember")
    fun requestMember(@Query("card")card:String, @Query("title")name:String):Observable<Response<Member>>

    //我的收藏：获取
    @GET("user/focus/getCollection")
    fun requestCollectionList(@Query("userId") userId: Int) : Observable<Response<List<Goods>>>

    /**
     * Sends cart ids as one cartIdList string, so the caller must join several ids into that
     * single value before calling. requestDeleteByIds uses the same key with a userId added. The
     * result is only a String, so nothing about the cart itself comes back here.
     */
    @GET("goods/appCart/addCartList")
    fun requestCollectionByIds(@Query("cartIdList") cartIdList : String) : Observable<Response<String>>

    //我的收藏：收藏
    @GET("goods/goods/addCollection")
    fun requestAddCollection(@Query("userId") userId: Int,@Query("goodsId") goodsId:Int):Observable<Response<Int>>

    //获取名师视频收藏
    @POST("skill/video/collected")
    fun requestCollectedVideoList(@Body videoBean:PageBean):Observable<Response<CommonList<VideoBean>>>

    //收藏名师视频
    @POST("skill/video/clickCollect")
    fun requestCollection(@Query("userId")id:Int,@Query("videoId")videoId:Int):Observable<Response<Int>>

    //获取名师视频
    @POST("skill/video/page/condition/json")
    fun requestVideoList(@Body videoBean: PageBean):Observable<Response<CommonList<VideoBean>>>

    //获取VIP卡片的详细信息
    @GET("skill/qrcode/getInfo")
    fun requestVipInfo(@Query("url")url:String):Observable<Response<String>>

    //我的购物车：获取购物车
    @GET("goods/appCart/findAll")
    fun requestShopCartList(@Query("userId") userId: Int) : Observable<Response<GoodsList>>

    //我的购物车：删除购物车 userID + cartIDs
    @GET("goods/appCart/deleteCartList")
    fun requestDeleteByIds(@Query("cartIdList") cartIdList : String, @Query("userId") userId:Int) : Observable<Response<String>>

    //理论提升：问题列表
    @GET("skill/questions/dimUp")
    fun requestQuestions(@Query("page") page:Int, @Query("size") size:Int, @Query("userId") userId : Int, @Query("profession") profession: String) : Observable<Response<CommonList<Question>>>

    //请求认证信息
    @GET("skill/qrcode/cards")
    fun requestVipInfoList(@Query("userId") id : Int): Observable<Response<List<VIPCard>>>

    //理论提升 更新理论提升
    @POST("skill/userQuestions/add")
    fun requestUpdateQuestion(@Body userQuestions : Question):Observable<Response<String>>

    // 我的创新工作室
    @GET("information/innovate/myStudio")
    fun requestMyChuangXinGongZuoShi(@Query("userId") userId: Int): Observable<Response<ChuangXinGongZuoShi>>

    // 专利列表
    @GET("information/ProjectPatent/findAllPaging")
    fun requestChuangXinList(@Query("page") page:Int, @Query("size") size:Int, @Query("innovateId") innovateId: Int, @Query("type") type: String, @Query("title") title: String): Observable<Response<CommonList<ChuangXinGongZuoShiProject>>>

    //创新工作室标签下的工作室
    @POST("information/innovate/findPage")
    fun requestGongZuoShiList(@Body args: Map<String, String>): Observable<Response<CommonList<ChuangXinGongZuoShi>>>

    /**
     * Loads one project record and needs both id and innovateId. A caller coming from
     * requestChuangXinList must keep the innovateId it listed with, not just the item id.
     */
    @GET("information/ProjectPatent/info")
    fun requestChuangXinZuoShiDetail(@Query("id") id: Int, @Query("innovateId") innovateId: Int): Observable<Response<ChuangXinGongZuoShiProject>>

    // 用户登入
    @POST("user/auser/addAuser1")
    fun requestLogin(@Query("phone") phone:String, @Query("mobile_code") mobile_code:String):Observable<Response<LoginBean>>

    /**
     * Pages volunteer groups with page and size plus groupName and captainName filters. Both
     * filters are non-null Strings, so callers must pass a value for each on every call, even when
     * searching by only one. Per-group detail comes from requestLaoMoZhiYuanDuiDetail by id.
     */
    @GET("union/volunteerGroup/queryGroups")
    fun requestLaoMoZhiYuanDuiList(@Query("page") page:Int, @Query("size") size:Int, @Query("groupName") groupName: String, @Query("captainName") captainName: String): Observable<Response<CommonList<LaoMoZhiYuanDui>>>

    // 老摩之星
    @GET("union/register/directories")
    fun requestLaoMoList(@Query("page") page:Int, @Query("size") size:Int, @Query("time") time: String): Observable<Response<CommonList<LaoMo>>>

    // activeDetail
    @POST("union/volunteerActivity/getById")
    fun requestLaoMoActiveDetail(@Body args: Map<String, String>):Observable<Response<LaoMoActiveDetail>>

    // activeList
    @POST("union/volunteerActivity/findPage")
    fun requestLaoMoActiveList(@Body args: Map<String, String>):Observable<Response<CommonList<LaoMoZhiYuanDuiActive>>>

    // ZhiYuanDuiDetail
    @GET("union/volunteerGroup/groupDetail")
    fun requestLaoMoZhiYuanDuiDetail(@Query("id") id: Int) : Observable<Response<LaoMoZhiYuanDuiDetail>>

    // checkCaptain
    @GET("union/volunteerGroup/checkGroupPhone")
    fun requestLaoMoCaptain(@Query("phoneNumber") phoneNumber: String) : Observable<Response<LaoMoZhiYuanDuiDetail>>

    // ZhiYuanDuiMine
    @GET("union/volunteerGroup/myGroup")
    fun requestLaoMoZhiYuanDuiMine(@Query("phoneNumber") phoneNumber: String, @Query("readUserId") readUserId: Int) : Observable<Response<LaoMoZhiYuanDuiMine>>

    // readCount
    @POST("union/volunteerActivity/clickRead")
    fun requestReadCount(@Body args: Map<String, Int>) : Observable<Response<Int>>

    // love
    @POST("union/volunteerActivity/clickLike")
    fun requestLove(@Body args: Map<String, Int>) : Observable<Response<Int>>

    // 审批申请
    @GET("union/volunteerGroup/getUnAuditVolunteers")
    fun requestMessageList(@Query("phoneNumber")phoneNumber:String): Observable<Response<List<ShenPiMessage>>>

    /**
     * Takes the same PageBean body and returns the same CommonList<VideoBean> as requestVideoList,
     * but under information/video rather than skill/video. Items from this list are collected and
     * liked through requestDownloadCollection and requestDownloadLove, which share the
     * information/video prefix. The skill/video calls requestCollection and the query-based
     * requestLove do not apply to them.
     */
    @POST("information/video/page/condition/json")
    fun requestVideoDownloadList(@Body videoBean: PageBean):Observable<Response<CommonList<VideoBean>>>

    // 更新用户信息
    @POST("user/auser/UserInfo")
    fun requestUpdateUserInfo(@Body loginBean:LoginBean):Observable<Response<String>>

    // 用户详细信息
    @GET("user/auser/getAuserById")
    fun requestUserInfo(@Query("id") id : Int): Observable<Response<LoginBean>>

    /**
     * Takes no arguments, so no user or order id is sent from here. The single Int is whatever
     * order/order/sumState returns.
     */
    @GET("order/order/sumState")
    fun requestGoodsScore(): Observable<Response<Int>>

    // 保存收货地址
    @POST("goods/appAddress/save")
    fun requestAddressAdd(@Body address: Address): Observable<Response<String>>

    // 删除收货地址
    @POST("goods/appAddress/delete")
    fun requestAddressDelete(@Body address: Address): Observable<Response<String>>

    // 更新收货地址
    @POST("mall/district/state")
    fun requestAddressUpdate(@Body address: Address): Observable<Response<String>>

    // 收货地址列表
    @GET("goods/appAddress/list")
    fun requestAddressList(@Query("userId") userId: Int): Observable<Response<List<Address>>>

    // 获取省地址
    @GET("goods/webProvince/getAllTree")
    fun requestAddressList(): Observable<Response<List<Province>>>

    // 添加购物车
    @POST("goods/appCart/addCart")
    fun requestUpdateCart(@Query("userId") user_id: Int, @Query("productId") id: Int,@Query("number") amount: Int): Observable<Response<String>>

    /**
     * Places an order from a mallid string, an addressId and a userId. requestSingleAdd covers the
     * one-product case, taking goodsId and quantity instead. The query key is the lowercase mallid
     * exactly as written here.
     */
    @GET("order/order/add")
    fun requestCartAdd(@Query("mallid") mallid: String,@Query("addressId") addressId: Int,@Query("userId") userId: Int): Observable<Response<String>>

    /**
     * Every parameter is a non-null Int and is always sent.
     */
    @GET("order/order/singleAdd")
    fun requestSingleAdd(
        @Query( "goodsId") goodsId: Int,
        @Query("addressId") addressId: Int,
        @Query("quantity") quantity: Int,
        @Query("userId") userId : Int): Observable<Response<String>>

    // 订单详细信息
    @GET("order/order/appDetails")
    fun requestOrderDetail(@Query("userId") userId: Int,@Query("orderNumber") orderNumber: String):Observable<Response<Order>>

    // 订单修改
    @GET("order/order/change")
    fun requestOrderChange(@Query("userId") userId: Int,@Query("orderNumber") orderNumber: String):Observable<Response<String>>

    // 订单列表
    @GET("order/order/appFindAllPaging")
    fun requestOrderList(@Query("page") page:Int, @Query("size") size:Int,@Query("state") state:String, @Query("userId") userId: Int):Observable<Response<CommonList<Order>>>

    /**
     * Pages goods filtered by a type string. It shares the goods/goods prefix with
     * requestAddCollection, while the storefront lists use goods/appGoods and goods/appStore.
     */
    @GET("goods/goods/appConditionList")
    fun requestAppConditionList(@Query("page") page:Int, @Query("size") size:Int, @Query("type") type : String) : Observable<Response<CommonList<Goods>>>

    // 积分明细
    @GET("integral/integral/getUserIntegral")
    fun requestScoreList(@Query("page") page:Int, @Query("size") size:Int, @Query("userId") userId : Int) : Observable<Response<CommonList<Score>>>

    /**
     * Takes no arguments and returns the ranking as a plain List<Member>, so the result is not
     * paged and no user id is sent. Per-user score history comes from requestScoreList, which is
     * paged and keyed by userId.
     */
    @GET("integral/integral/ranking")
    fun requestScore(): Observable<Response<List<Member>>>

    // 获取支付结果
    @GET("goods/AppPay/Audit")
    fun requestOrderResult(@Query("orderSn") orderNumber: String, @Query("type") orderType : String): Observable<Response<String>>

    // 获取消息详情
    @GET("push/pushMessage/findFeedbackMessage")
    fun getFeedBackDetail(@Query("id") id: Int): Observable<Response<FeedBack>>

    // 获取RTCToken
    @GET("push/zhibo/zhibo/RtcToken")
    fun requestRTCToken(@Query("channelName") channelName: String): Observable<Response<String>>

    // 获取RTMToken
    @GET("push/zhibo/zhibo/RtmToken")
    fun requestRTMToken(@Query("uid") uid: String, @Query("expireTimestamp") expireTimestamp: Int): Observable<Response<String>>

    // 商城首页商品
    @GET("goods/appGoods/homepageGoods")
    fun requestMallHomeGoods(@Query("page") page:Int, @Query("size") size:Int): Observable<Response<CommonList<Goods>>>

    // 商品筛选分类
    @GET("goods/appGoods/filtrateGoods")
    fun requestFilterCategory(@Query("page") page:Int, @Query("size") size:Int): Observable<Response<GoodsFilter>>

    // 商品搜索
    @POST("goods/appGoods/goodsList")
    fun requestGoodsSearch(@Body bean:SearchPageBean): Observable<Response<CommonList<Goods>>>

    // 一键登录
    @GET("user/IntegratingCloud/android")
    fun requestOneKeyLogin(@Query("token") token:String): Observable<Response<LoginBean>>

    // 预支付
    @POST("goods/AppPay/appPrepayment")
    fun requestPay(@Query("orderSn") orderSn: String, @Query("type") type : String) : Observable<Response<String>>

    // 获取难点解读
    @GET("information/tbExample/appFindAllPaging")
    fun requestFollowList(@Query("page") page:Int, @Query("size") size:Int, @Query("userId") userId: Int, @Query("classifyId") classifyId: String, @Query("typeId") typeId: String) : Observable<Response<CommonList<ServiceNews>>>

    // 获取关注难点解读
    @GET("user/focus/getFocus")
    fun requestFollowTagList(@Query("userId") userId : Int) : Observable<Response<List<ServiceNews>>>

    // 收藏难点解读
    @GET("information/tbExample/addFocus")
    fun requestAddFocus(@Query("userId") userId: Int, @Query("typeId") typeId: Int, @Query("classifyId") classifyId: Int) : Observable<Response<String>>

    // 底部提示
    @GET("information/tbExample/isNot")
    fun requestTab() : Observable<Response<Int>>

    // 阅读量
    @GET("information/tbExample/pageView")
    fun requestPageView(@Query("id") id: String) : Observable<Response<Any>>

    // 视频下载-收藏
    @POST("information/video/clickCollect")
    fun requestDownloadCollection(@Query("userId")id:Int, @Query("videoId")videoId:Int):Observable<Response<Int>>

    // 视频下载-点赞
    @POST("information/video/clickLike")
    fun requestDownloadLove(@Query("userId")id:Int, @Query("videoId")videoId:Int):Observable<Response<Int>>

    // 电子书阅读
    @GET("push/push/bookstore")
    fun requestEbookUrl() : Observable<Response<String>>

    // 图书阅览
    @GET("information/study/AppVicePaging")
    fun requestStaffBookstoreList(@Query("page") page:Int, @Query("size") size:Int, @Query("typeId") typeId: String, @Query("nameSite") title: String) : Observable<Response<CommonList<BookStoreNews>>>

    // 图书基本信息
    @GET("information/study/infoVice")
    fun requestBookStoreDetail(@Query("id") id: Int, @Query("typeId") typeId: String) : Observable<Response<BookStoreDetail>>

    // 图书数据列表
    @GET("information/study/infobook")
    fun requestBookList(@Query("page") page:Int, @Query("size") size:Int, @Query("id") id: Int, @Query("title") title: String) : Observable<Response<CommonList<BookStoreDetail>>>

    // 热门图书数据列表
    @GET("information/study/book")
    fun requestHotBookList() : Observable<Response<List<BookStoreDetail>>>

    // queryComment
    @POST("union/volunteerActivity/queryComment")
    fun requestLaoMoActiveCommentList(@Body args: Map<String, String>):Observable<Response<CommonList<LaoMoComment>>>

    // 新闻详情
    @GET("information/association/particularsInfo")
    fun requestZhiGongNewsDetail(@Query("id") id: Int) : Observable<Response<ZhiGongNews>>

    // 发表评论
    @POST("union/volunteerActivity/comment")
    fun requestComment(@Body args: Map<String, String>):Observable<Response<String>>

    // 服务列表
    @GET("information/icon/android")
    fun requestService() : Observable<Response<ArrayList<ServiceGroup>>>

    // 服务:id
    @GET("goods/goods/storeService/info")
    fun requestServerId(@Query("storeId") storeId: String) : Observable<Response<ServiceId>>

    // 活动详情
    @GET("information/association/activityInfo")
    fun requestZhiGongActiveDetail(@Query("id") id: Int, @Query("userId") userId: Int) : Observable<Response<ZhiGongActive>>

    // 新闻报名事件：报名
    @GET("information/association/addSiteUser")
    fun requestOneKey(@Query("SiteActivityId") id: Int, @Query("userId") userId: Int) : Observable<Response<Any>>

    // 新闻报名事件：取消
    @GET("information/association/addSiteUserCancel")
    fun requestCancel(@Query("SiteActivityId") id: Int, @Query("userId") userId: Int) : Observable<Response<Any>>

    // 获取车间地点
    @GET("skill/station/fin")
    fun requestLocation() : Observable<Response<List<LocationBean>>>

    // 获取创新工作室详细信息
    @GET("information/innovate/detail")
    fun requestGongZuoShiDetail(@Query("id") id: Int) : Observable<Response<ChuangXinGongZuoShi>>

    // 获取职业标签
    @GET("skill/profession/pull")
    fun requestTags() : Observable<Response<List<Tag>>>

    // 获取当前版本
    @GET("push/push/appVersions")
    fun requestNewVersion(@Query("terraceName") terraceName: String) : Observable<Response<AppVersion>>

    // 直播房间列表
    @GET("push/pyghzhibo/pyghZhibo/zhiboRoomList")
    fun requestRoomList(@Query("page") page: Int, @Query("size") size: Int) : Observable<Response<List<RoomInfo>>>

    // 创建房间信息
    @POST("push/pyghzhibo/pyghZhibo/add")
    fun requestCreateRoom(@Body params: Map<String, String>) : Observable<Response<String>>

    // 我的房间列表
    @GET("push/pyghzhibo/pyghZhibo/myStudio")
    fun requestMyRoomList(@Query("userId") userId: String) : Observable<Response<List<RoomInfo>>>

    // 获取房间信息
    @GET("push/pyghzhibo/pyghZhibo/infoZhiboRoom")
    fun requestRoomInfo(@Query("channelName") channelName: String) : Observable<Response<RoomInfo>>

    // 开始直播
    @POST("push/zhibo/zhibo/start")
    fun requestStart(@Body params: Map<String, String>) : Observable<Response<Any>>

    // 停止直播
    @POST("push/zhibo/zhibo/stop")
    fun requestStop(@Body params: Map<String, String>) : Observable<Response<Any>>

    // 查看物流
    @GET("express/synQuery/synQueryData")
    fun requestLogistics(@Query("orderNumber") orderNumber: String, @Query("type") type: String) : Observable<Response<LogisticsData>>

    // 兑换:商品列表
    @GET("goods/appStore/storeGoods")
    fun requestGoodsSearch(@Query("page") page: Int, @Query("size") size: Int, @Query("storeId") storeId: Int, @Query("name") word: String, @Query("form") form: String, @Query("sortType") sortType: String, @Query("storeCategoryId") storeCategoryId: Int, @Query("storeCategoryIdL2") storeCategoryIdL2: Int): Observable<Response<List<Goods>>>

    // 兑换中心:店铺：店铺详细信息
    @GET("goods/appStore/store")
    fun requestShopHome(@Query("id") id: Int) : Observable<Response<ShopDetail>>

    // 兑换中心:店铺：商品分类
    @GET("goods/appStore/storeCategory")
    fun requestShopCategoryList(@Query("storeId") id: Int) : Observable<Response<List<ShopCategory>>>

    // 兑换中心:店铺：优惠券
    @GET("goods/appStore/storeCoupon")
    fun requestShopCouponList(@Query("storeId") storeId: Int, @Query("userId") userId: Int) : Observable<Response<List<ShopCoupon>>>

    // 兑换中心:店铺：领取优惠券
    @GET("goods/appCoupon/exchange")
    fun requestShopCouponGet(@Query("id") id: Int, @Query("userId") userId: Int) : Observable<Response<Any>>

    // 文化站详情
    @GET("information/association/siteInfo")
    fun requestPlayGroundDetail(@Query("id") id: Int) : Observable<Response<ZhiGongWenHua>>

    // 热门产品
    @GET("goods/appGoods/homepageGoodsXin")
    fun requestGoodsXin(): Observable<Response<List<MallHomeGoods>>>

    /**
     * Posts a SearchPageBean, the same body type as the body-based requestGoodsSearch, and gets
     * back a paged CommonList<Goods>. requestGoodsXin, by contrast, takes nothing and returns a
     * plain List<MallHomeGoods>, so the two results need different handling.
     */
    @POST("goods/appGoods/homepageGoodsXinGd")
    fun requestHomepageGoodsXinGd(@Body bean:SearchPageBean):Observable<Response<CommonList<Goods>>>

    /**
     * Returns the payload as a raw Gson JsonObject inside Response instead of a model class.
     * Callers read its fields by name and must handle missing or differently typed members
     * themselves.
     */
    @GET("push/config/getKefu")
    fun requestOnline():Observable<Response<JsonObject>>

    /**
     * Sends the phone number under the key userPhone, whatever the Kotlin parameter is called, and
     * gets a single String back.
     */
    @GET("user/auser/shopCode")
    fun getCodeData(@Query("userPhone") user_phone:String):Observable<Response<String>>

    /**
     * Pages news items filtered only by page, size and type, with no title filter as
     * requestWelfareList has. A single item is then loaded with requestZhiGongNewsDetail using its
     * integer id.
     */
    @GET("information/association/associationAllPaging")
    fun requestZhiGongNewsList(@Query("page") page: Int, @Query("size") size: Int, @Query("type")type: String): Observable<Response<CommonList<ZhiGongNews>>>

    // 群众性创新-创建工作室
    @POST("information/innovate/add")
    fun requestChuangXinCreate(@Body args: Map<String, String>): Observable<Response<Int>>

    // 群众性创新-创建项目
    @POST("information/ProjectPatent/add")
    fun requestChuangXinCreateProject(@Body args: Map<String, String>): Observable<Response<Int>>

    // 获取消息
    @GET("push/pushMessage/findAllFeedbackMessage")
    fun requestFeedBack(@Query("page")page:Int, @Query("size")size:Int,@Query("userId")userId:Int): Observable<Response<CommonList<Message>>>

    // 添加反馈信息
    @POST("feedback/feedback/addContent")
    fun requestFeedBack(@Body feedBack:FeedBack): Observable<Response<String>>

    // 文件上传
    @Multipart
    @POST("skill/img/img/{multipartFile}/{src}")
    fun updateFile(@Part files: List<MultipartBody.Part>): Observable<Response<List<String>>>

    /**
     * Pages member activities with typeId and title filters, and both are always sent. A single
     * entry is loaded through requestShopDetail, which uses the same information/MemberActivity
     * prefix and returns the same WelfareDetail type.
     */
    @GET("information/MemberActivity/APPfindAllPaging")
    fun requestWelfareList(@Query("page")page:Int, @Query("size")size:Int,@Query("typeId")typeId: String,@Query("title")title: String): Observable<Response<CommonList<WelfareDetail>>>

    /**
     * Despite its name, this reads one WelfareDetail by id from information/MemberActivity/info
     * and is the detail counterpart of requestWelfareList. Exchange-center shop data comes from
     * requestShopHome instead.
     */
    @GET("information/MemberActivity/info")
    fun requestShopDetail(@Query("id")  id: Int): Observable<Response<WelfareDetail>>

    //在线预约量
    @GET("gonghui/list")
    fun requestWaiXipList(@Query("pageindex") page: Int, @Query("pagesize") size:Int): Observable<JsonObject>
    //在线预约详情
    @GET("gonghui/detail/{inquiryID}")
    fun requestWaiXipDetail(@Path("inquiryID") id: Int): Observable<JsonObject>

    /**
     * Returns records as a list of String-to-String maps, so there is no typed model and callers
     * look values up by key. It sits with getUserScore, which reads from getUserRecord as
     * List<Double>, and requestSigin, which calls addUserRecord. All three take only userId.
     */
    @GET("user/auser/getUserRecordRQ")
    fun requestScoreDetail(@Query("userId")userId:Int): Observable<Response<List<Map<String, String>>>>

    //签到分数
    @GET("user/auser/getUserRecord")
    fun getUserScore(@Query("userId")userId:Int): Observable<Response<List<Double>>>

    //学习计划中的签到
    @GET("user/auser/addUserRecord")
    fun requestSigin(@Query("userId")userId:Int): Observable<Response<String>>

    /**
     * Takes no arguments and yields a single Int. Any meaning of that number is decided by the
     * response, not by this interface.
     */
    @GET("goods/appGoods/xiaochengxu")
    fun requestWeChat(): Observable<Response<Int>>

    // 活动详情
    @GET("activity/activity/getActivityById")
    fun requestActivityDetail(@Query("activity_id") activityId: Int): Observable<Response<OnlinePromotion>>

    // 作品报名
    @POST("activity/works/addWork")
    fun requestActivityDetailAdd(@Body works: OnlinePromotion): Observable<Response<String>>

    // requestActivityList
    @GET("activity/activity/fingAll")
    fun requestActivityList(@Query("page") page:Int, @Query("size") size:Int): Observable<Response<CommonList<OnlinePromotion>>>

    // requestActivityWorkList
    @GET("activity/works/activityWork")
    fun requestActivityWorkList(@Query("page") page:Int, @Query("size") size:Int, @Query("activity_id") activityId: Int): Observable<Response<CommonList<OnlineWork>>>

    // requestActivityWorkDetail
    @GET("activity/works/getWorkById")
    fun requestActivityWorkDetail(@Query("work_id") work_id: Int): Observable<Response<OnlineWork>>

    // requestJoinVote
    @POST("activity/vote/joinVote")
    fun requestJoinVote(@Query("work_id") work_id: Int,@Query("user_id") user_id: Int): Observable<Response<String>>

    //首页模块
    @GET("information/icon/homepage")
    fun requestHomeIcon():Observable<Response<HomeBean>>

    //作品投票列表
    @GET("activity/works/getWorkByWork")
    fun requestActivityWorkVoterList(@Query("activityId") activityId: Int, @Query("activityWorks") activityWorks: String): Observable<Response<List<OnlineWork>>>

    /**
     * Sends an audit decision for one registration: registerId picks the entry and audit carries
     * the decision as a string. Pending entries are listed by requestMessageList, which queries
     * getUnAuditVolunteers by phone number under the same union/volunteerGroup prefix.
     */
    @GET("union/volunteerGroup/auditRegister")
    fun requestAuditRegister(@Query("registerId") registerId: Int, @Query("audit") audit: String):Observable<Response<Int>>

    // 提交信息
    @POST("union/memberinformation/addMemberInformation")
    fun requestAddMemberInformation(@Body tradeUnionIn: TradeUnionIn): Observable<Response<String>>

    // 轮播图
    @GET("skill/img/findAll")
    fun requestBanner(@Query("bannerType") bannerType: String): Observable<Response<List<Banner>>>

    // 相关链接
    @GET("connection/connection/findPage")
    fun requestLink(): Observable<Response<List<TradeLink>>>

    // 会议token
    @GET("user/IntegratingCloud/appPay")
    fun requestMeetingToken(@Query("userId") userId: Int): Observable<Response<String>>

    // 法律援助详情
    @GET("feedback/legalAid/AppGetLegalAid")
    fun requestFalvCommentDetail(@Query("id") id: Int, @Query("userId") userId: Int): Observable<Response<FalvComment>>

    // 法律援助列表
    @GET("feedback/legalAid/LegalAidList")
    fun requestFalvCommentList(@Query("page") page:Int, @Query("size") size:Int): Observable<Response<CommonList<FalvComment>>>

    // 商品详情
    @GET("goods/appGoods/appGoodsDetails")
    fun requestGoodsDetail(@Query("userId") userId: Int, @Query("goodsId") goodsId: String): Observable<Response<GoodsDetail>>

    /**
     * It takes no parameters and returns a plain list, not a paged
     * CommonList.
     */
    @GET("information/tbExample/findHelpInformation")
    fun requestHelpInformation(): Observable<Response<List<TradeUnionNews>>>

    // 志愿队创建活动
    @POST("union/volunteerActivity/addActivity")
    fun requestLaoMoCreateActive(@Body args: Map<String, String>): Observable<Response<Int>>

    // 名师视频点赞
    @POST("skill/video/clickLike")
    fun requestLove(@Query("userId") id: Int, @Query("videoId") videoId: Int): Observable<Response<Int>>

    // 订单角标数量
    @GET("goods/appOrder/cornerMark")
    fun requestOrderCount(@Query("userId") id: Int): Observable<Response<OrderCount>>

    // 圈子列表
    @GET("integral/circle/circle/list")
    fun requestQuanZiList(@Query("page") page:Int, @Query("size") size:Int, @Query("userId") userId: Int): Observable<Response<CommonList<QuanZiItem>>>

    // 圈子点赞
    @POST("integral/circle/circle/dianZanSsAdd")
    fun requestQuanZiDianZan(@Body circleSsDianzEntity: Map<String, Int>): Observable<Response<Any>>

    // 圈子删除
    @GET("integral/circle/circle/circleDelete")
    fun requestQuanZiDelete(@Query("circleId") circleId: Int, @Query("userId") userId: Int): Observable<Response<Any>>

    // 县区工会选择列表
    @GET("user/adminXianQu/appXianQuXiala")
    fun requestXuanZeList(): Observable<Response<List<GongHuiXuanZeItem>>>
}
