package org.lannenia.puyanggonghui.utils

import android.content.Context
import com.yuxiaor.flutter.g_faraday.Faraday

/**
 * Opens the app's Flutter pages by route name.
 */
object PageRouter {
    const val GOODS_DETAIL = "goods_detail"

    fun nativeOpenFlutter(context: Context, url: String, params: Map<String, Any>) {
        Faraday.openFlutter(context, url, params)
    }

    fun openGoodsDetail(context: Context, id: Int) {
        nativeOpenFlutter(context, GOODS_DETAIL, mapOf("id" to id))
    }
}
