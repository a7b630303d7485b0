package org.lannenia.puyanggonghui.model

/**
 * A shop coupon; type 2 is named, 1 for some goods only, other types need a minimum spend. obtain is
 * 0 until the user has taken it.
 */
data class ShopCoupon(
    val id: Int = 0,
    val name: String? = null,
    val type: Int = 0,
    val min: String? = null,
    val discount: String? = null,
    val introduce: String? = null,
    val endTime: String? = null,
    var obtain: Int = 0
)
