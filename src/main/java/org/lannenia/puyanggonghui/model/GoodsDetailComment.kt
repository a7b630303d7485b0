package org.lannenia.puyanggonghui.model

/**
 * A comment in a goods detail: who wrote it and what.
 */
data class GoodsDetailComment(
    val nickname: String? = null,
    val content: String? = null
)
