package org.lannenia.puyanggonghui.model

/**
 * An order: its number, state (payState, one of the constants), kind ("jf" paid with points), totals,
 * goods lines and delivery address; the constants are the values of payState.
 */
class Order(
    val orderNumber: String = "",
    val payState: Int = ORDER_STATE_WAITPAY,
    val orderType: String? = null,
    val goodsQuantity: Int = 0,
    val integralMoney: Double = 0.0,
    val money: String? = null,
    val goodsList: MutableList<Goods> = mutableListOf(),
    val name: String? = null,
    val tel: String? = null,
    val address: String? = null
) {
    companion object {
        /**
         * payState runs from 0 to 4. An Order built without one starts at ORDER_STATE_WAITPAY.
         */
        const val ORDER_STATE_WAITPAY = 0
        const val ORDER_STATE_WAITPASS = 1
        const val ORDER_STATE_WAITSIGN = 2
        const val ORDER_STATE_POSTSALE = 3
        const val ORDER_STATE_ERROR = 4
    }
}
