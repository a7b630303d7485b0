package org.lannenia.puyanggonghui.model

/**
 * A trade union one may apply to join.
 */
data class TradeUnion(val id: Int = 0, val unionName: String? = null)
