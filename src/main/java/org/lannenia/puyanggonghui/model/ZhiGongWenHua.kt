package org.lannenia.puyanggonghui.model

/**
 * A staff culture venue: its name, address, telephone, opening hours and description.
 */
data class ZhiGongWenHua(
    val title: String? = null,
    val img: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val openTime: String? = null,
    val content: String? = null
)
