package org.lannenia.puyanggonghui.model

/**
 * A trade union; no field is read by the app yet.
 */
class TradeUnion
