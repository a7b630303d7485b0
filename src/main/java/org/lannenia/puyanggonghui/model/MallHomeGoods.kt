package org.lannenia.puyanggonghui.model

/**
 * A section of the mall home page and its goods.
 */
data class MallHomeGoods(
    val id: Int = 0,
    val name: String? = null,
    val gonghuiGoodsEntities: List<Goods>? = null
)
