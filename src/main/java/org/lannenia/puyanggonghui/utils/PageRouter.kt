package org.lannenia.puyanggonghui.utils

import android.content.Context
import android.content.Intent
import com.yuxiaor.flutter.g_faraday.Faraday
import org.lannenia.puyanggonghui.ui.GoodsDetailActivity

/**
 * Opens the app's Flutter pages by route name, and the native goods detail.
 */
object PageRouter {

    /**
     * The url is a route name on the Flutter side, and params are handed over unchanged.
     */
    fun nativeOpenFlutter(context: Context, url: String, params: Map<String, Any>) {
        Faraday.openFlutter(context, url, params)
    }

    fun openGoodsDetail(context: Context, id: Int) {
        // The goods id travels as the "id" extra.
        context.startActivity(Intent(context, GoodsDetailActivity::class.java).putExtra("id", id))
    }
}
