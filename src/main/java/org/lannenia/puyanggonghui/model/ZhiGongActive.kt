package org.lannenia.puyanggonghui.model

/**
 * A staff activity as listed, and in detail: where, how many signed up, and signUp 1 when the
 * asking user has signed up.
 */
data class ZhiGongActive(
    val title: String? = null,
    val updateTime: String? = null,
    val img: String? = null,
    val id: Int = 0,
    val content: String? = null,
    val address: String? = null,
    val count: Int = 0,
    val signUp: Int = 0
)
