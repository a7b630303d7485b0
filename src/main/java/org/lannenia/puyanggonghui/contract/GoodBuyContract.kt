/*
 * Defines the contract for buying. The presenter checks out the cart by mall id and address, buys
 * a single item with a quantity, loads addresses, and asks for points. All view callbacks default
 * to doing nothing.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Address

interface GoodBuyContract {
    interface View : MvpView {
        fun cartAddSuccess(data: String) {}
        fun updateAddressList(data: List<Address>) {}
        fun updateOrderScore(data: String) {}
        fun updateDetailScore(data: Int) {}
    }

    interface Presenter {
        fun cartBuy(mallid: String, addressId: Int)
        fun getAddress()
        fun goodBuy(goodsId: Int, addressId: Int, quantity: Int, userId: Int)
        fun requestGoodsScore()
    }
}
