package org.lannenia.puyanggonghui.model

/**
 * A specification entry of a goods detail (e.g. 颜色: 红色).
 */
data class GoodsDetailSpecification(
    val specification: String? = null,
    val value: String? = null
)
