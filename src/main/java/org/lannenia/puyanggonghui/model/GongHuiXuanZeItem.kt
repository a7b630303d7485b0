package org.lannenia.puyanggonghui.model

/**
 * A county union to choose from; county identifies it.
 */
data class GongHuiXuanZeItem(
    val county: String? = null,
    val description: String? = null
)
