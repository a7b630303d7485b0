package org.lannenia.puyanggonghui.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Footer row of an order in the order list (row type 2): totals and state.
 */
data class OrderFooterBean(
    var orderType: String? = null,
    var goodsQuantity: Int = 0,
    var integralMoney: Double = 0.0,
    var money: String? = null,
    var payState: Int? = null
) : MultiItemEntity {

    /**
     * Fixed row type 2 for the footer; the header is 0 and goods rows, from Goods.goodType, are 1.
     */
    override fun getItemType(): Int = 2
}
