package org.lannenia.puyanggonghui.model

/**
 * Detail of a shop (store): its name, logo and introduction.
 */
data class ShopDetail(
    val id: Int = 0,
    val name: String? = null,
    val logo: String? = null,
    val introduce: String? = null
)
