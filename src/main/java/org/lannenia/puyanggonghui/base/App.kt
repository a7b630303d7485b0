package org.lannenia.puyanggonghui.base

import android.app.Application
import android.util.Log
import android.widget.ImageView
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.yuxiaor.flutter.g_faraday.Faraday
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import okhttp3.OkHttpClient
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.GongHuiXuanZeItem
import org.lannenia.puyanggonghui.model.LoginBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.net.HomeModel

/**
 * The application: app-wide state (the logged-in user, arguments handed between screens, the
 * chosen county union) and the shared error handler, HTTP client and image loading.
 */
class App : Application() {

    companion object {
        /**
         * Set in onCreate. Constant.BASE_URL reads it, so reading either earlier throws.
         */
        lateinit var context: App

        /**
         * Without this name, the property's Java getter would be getRxErrorHandler() and clash
         * with the function below.
         */
        @get:JvmName("rxErrorHandler")
        lateinit var rxErrorHandler: RxErrorHandler

        /** The user kept by the last login; a blank user (id 0) until then. */
        var loginUser: LoginBean = LoginBean()

        var currentCounty: GongHuiXuanZeItem = GongHuiXuanZeItem()

        var score: Int = 0
        var day: Int = 0

        private var weChat: Int = 0

        /** Arguments one screen leaves for the next. */
        val args = HashMap<String, Any?>()

        /**
         * Built on first use, then one client is shared.
         */
        val SSLOkHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

        fun getRxErrorHandler(): RxErrorHandler = rxErrorHandler

        /**
         * A second put under the same key replaces the first value.
         */
        fun putArgs(key: String, value: Any?) {
            args[key] = value
        }

        /** Reads an argument the previous screen left, and removes it. */
        fun takeArgs(key: String): Any? = args.remove(key)

        /** 1 when the server says WeChat sign-in and pay are on. */
        fun isWeChat(): Int = weChat

        /**
         * These annotations let Java call it with two arguments, as LivePrepareActivity does.
         */
        @JvmStatic
        @JvmOverloads
        fun loadImageWithGlide(url: String?, iv: ImageView, placeholderRes: Int = R.color.public_color_EEEEEE) {
            // The placeholder also stands in when loading fails.
            Glide.with(iv).load(url).placeholder(placeholderRes).error(placeholderRes).into(iv)
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // Must come before the CacheDiskUtils read below.
        Utils.init(this)
        Faraday.startFlutterEngine(this, LZGongHuiNavigator, commonHandler = CommonHandler())
        // Must be built before any ErrorHandleSubscriber is made with it. Failed requests are only
        // logged here.
        rxErrorHandler = RxErrorHandler.builder().with(this)
                .responseErrorListener { _, t -> Log.w("App", "request failed", t) }
                .build()
        // With no kept "user", loginUser stays the blank user.
        CacheDiskUtils.getInstance().getString("user")?.let {
            loginUser = GsonUtils.fromJson(it, LoginBean::class.java)
        }
    }

    /** What waits for the user's consent on first run. */
    fun lazyInit() {
        HomeModel.requestWeChat().subscribe(object : ErrorHandleSubscriber<Response<Int>>(rxErrorHandler) {
            override fun onNext(t: Response<Int>) {
                // Any answer other than OK leaves weChat at 0.
                if (t.code == Constant.OK) weChat = t.data
            }
        })
    }
}
