package org.lannenia.puyanggonghui.model

/**
 * Cart contents as the server returns them: the goods, grouped by shop.
 */
class GoodsList(val list: List<Group> = listOf()) {
    /** One shop's goods in the cart. */
    class Group(val storeId: Int = 0, val storeName: String? = null, val goodsList: List<Goods> = listOf())
}
