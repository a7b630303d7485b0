package org.lannenia.puyanggonghui.model

/**
 * A link of the union pages; no field is read by the app yet.
 */
class TradeLink
