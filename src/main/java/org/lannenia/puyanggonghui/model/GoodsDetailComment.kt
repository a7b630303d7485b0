package org.lannenia.puyanggonghui.model

/**
 * A comment in a goods detail; no field is read by the app yet.
 */
class GoodsDetailComment
