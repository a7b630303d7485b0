package org.lannenia.puyanggonghui.model

/**
 * A welfare offer of a partner shop, as listed and as its detail.
 */
data class WelfareDetail(
    val id: Int = 0,
    val title: String? = null,
    val site: String? = null,
    val discounts: String? = null,
    val img: String? = null,
    val content: String? = null
)
