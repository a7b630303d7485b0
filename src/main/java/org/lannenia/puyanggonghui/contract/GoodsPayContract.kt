/*
 * Defines the contract for payment: the presenter sends an order number and type, and the view
 * receives the string to pay with.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView

interface GoodsPayContract {
    interface View : MvpView {
        fun toPay(data: String)
    }

    interface Presenter {
        fun pay(orderSn: String, orderType: String)
    }
}
