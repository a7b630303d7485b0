/*
 * Links the personal page presenter, whose three fetch calls return nothing, to view callbacks
 * that receive order counts, scores and membership card data.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.OrderCount
import org.lannenia.puyanggonghui.model.VIPCard

interface MineContract {
    interface Presenter {
        fun getOrderCount()
        fun getUserScore()
        fun getUser()
    }


    interface View : MvpView {
        fun updateScore(data: List<Double>){}
        fun updateOrderCountView(data: OrderCount){}
        fun updateVipInfo(data: String){}
        fun updateVipInfoList(data: List<VIPCard>){}
    }

}
