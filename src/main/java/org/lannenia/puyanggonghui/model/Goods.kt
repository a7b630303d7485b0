package org.lannenia.puyanggonghui.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Goods as listed, carted and ordered. In the cart goodType is the row kind (0 store header, 1 goods,
 * 2 divider) and cartId its cart row; travels between screens as a Serializable extra; a goods row of an order has type 1.
 */
data class Goods(
    var id: Int = 0,
    var cartId: Int = 0,
    var storeId: Int = 0,
    var name: String? = null,
    var picUrl: String? = null,
    var parameter: String? = null,
    var integralType: Int = 0,
    var price: Double? = null,
    var retailPrice: String? = null,
    var amount: Int = 0,
    var orderType: String? = null,
    var integralMoney: Double? = null,
    var goodsMoney: String? = null,
    var goodsImg: String = "",
    var goodType: Int = 1,
    var check: Boolean = false,
    private var isNull: Int = 0
) : MultiItemEntity, Serializable {

    /**
     * The field is private, so this function is its only outside reader.
     */
    fun isNull(): Int = isNull

    /**
     * The adapter's row kind is goodType, so the default 1 renders as a goods row.
     */
    override fun getItemType(): Int = goodType
}
