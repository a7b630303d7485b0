package org.lannenia.puyanggonghui.model

/**
 * A trade union news item; no field is read by the app yet.
 */
class TradeUnionNews
