/*
 * Defines the contract for the payment result. The presenter asks for an order's result and for a
 * page of goods. Every view callback defaults to doing nothing, and the list callback accepts
 * elements of any type.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.json.JSONObject
import org.lannenia.puyanggonghui.model.Order

interface GoodsPayResultContract {
    interface View : MvpView {
        fun updateResult(data: JSONObject) {}
        fun updateResultTip(tip: String) {}
        fun updateAdapterData(data: List<*>) {}
        fun updateOrder(data: Order) {}
    }

    interface Presenter {
        fun getResult(orderSn: String, orderType: String)
        fun getGoods(page: Int, size: Int)
    }
}
