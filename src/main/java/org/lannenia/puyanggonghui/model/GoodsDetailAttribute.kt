package org.lannenia.puyanggonghui.model

/**
 * An attribute of a goods detail (a name and its value, e.g. 产地: 濮阳).
 */
data class GoodsDetailAttribute(
    val attribute: String? = null,
    val value: String? = null
)
