package org.lannenia.puyanggonghui.model

/**
 * Filter tags of a goods list: the mall's goods categories, each with its icon.
 */
data class GoodsFilter(
    val category: List<Tag>? = null
)
