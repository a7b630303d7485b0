/*
 * Declares the goods detail screen's MVP pair: the view receives the loaded GoodsDetail and the
 * collect result, and the presenter loads the goods and collects them.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.GoodsDetail

interface GoodsDetailContract {

    interface View : MvpView {

        fun updateDetail(data: GoodsDetail)

        fun updateCollect(data: Int)
    }

    interface Presenter {

        fun getGoods(userId: Int, id: String)

        fun collect(userId: Int, goodsId: Int)
    }
}
