package org.lannenia.puyanggonghui.model

/**
 * Request body for joining a trade union: who applies and to which union.
 */
data class TradeUnionIn(
    val userId: Int,
    val name: String,
    val phone: String,
    val idCard: String,
    val unionId: Int,
    val unionName: String?
)
