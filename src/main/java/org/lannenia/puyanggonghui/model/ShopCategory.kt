package org.lannenia.puyanggonghui.model

/**
 * A goods category of a shop, with its subcategories.
 */
data class ShopCategory(
    val id: Int = 0,
    val name: String? = null,
    val children: List<ShopCategory>? = null
)
