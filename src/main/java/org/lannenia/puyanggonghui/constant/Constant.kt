package org.lannenia.puyanggonghui.constant

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App

/**
 * Codes, storage keys, page addresses and route names shared by the app. Page addresses hang off
 * the server setting (`R.string.base_url`), which a `base_url` system property may override.
 */
object Constant {
    /** The server's success code. */
    const val OK = 20000

    const val USER_NAME = "user_name"
    const val USER_AVATAR = "user_avatar"
    const val USER_ISMEMBER = "user_ismember"
    const val ISTRADEUSER = "is_trade_user"
    const val SHOW_SPLASH = "show_splash"
    const val SHOW_SPLASH_ASK = "show_splash_ask"

    /** Banner types asked of `skill/img/findAll`. */
    const val TYPE_BOOK_STORE = "bookstore"
    const val TYPE_ENTREPRENEURSHIP = "entrepreneurship"

    /** Flutter route names. */
    const val HUIYUANRENZHENGURL = "member_certification"
    const val nativeMineCouponUrl = "mine_coupon"
    const val MYCOLLECTIONLIST = "my_collection_list"
    const val WODE_DINGDAN_LIEBIAO_URL = "my_order_list"
    const val RUNNING_URL = "running"

    /** Appended to a video address to get its first frame. */
    const val suffixEnd = "?vframe=1"

    /**
     * Read afresh on each access, as are the addresses built from it. It needs App.context, so it
     * cannot be used before App.onCreate.
     */
    val BASE_URL: String get() = System.getProperty("base_url") ?: App.context.getString(R.string.base_url)
    /**
     * Joined with no separator, so the base must end with a slash.
     */
    val URL: String get() = BASE_URL + "oa"
    /**
     * The phone number is appended straight after "phone=".
     */
    val URL_CONTACTWAY: String get() = BASE_URL + "page/contactway?phone="
    /**
     * The query parameters follow the "?".
     */
    val URL_NEWS_H5: String get() = BASE_URL + "page/news?"
    val URL_USEPROTOCOL: String get() = BASE_URL + "page/terms"
    val URL_SECRETPOLICY: String get() = BASE_URL + "page/privacy"
    val URL_SHENQINGKAIKA: String get() = BASE_URL + "page/applycard"

    /** The server's exchange of a WeChat sign-in code for the openid: the server holds the app secret. */
    val WX_API_URL: String get() = BASE_URL + "wx/"
}
