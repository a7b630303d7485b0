package org.lannenia.puyanggonghui.model

/**
 * A staff activity as listed.
 */
data class ZhiGongActive(
    val title: String? = null,
    val updateTime: String? = null,
    val img: String? = null
)
