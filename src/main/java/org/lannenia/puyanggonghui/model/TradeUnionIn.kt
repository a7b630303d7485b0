package org.lannenia.puyanggonghui.model

/**
 * Request body for joining a trade union; no field is set by the app yet.
 */
class TradeUnionIn
