package org.lannenia.puyanggonghui.model

/**
 * A buyer's comment in a goods detail; no field is read by the app yet.
 */
class GoodsDetailPayComment
