package org.lannenia.puyanggonghui.model

/**
 * An attribute of a goods detail; no field is read by the app yet.
 */
class GoodsDetailAttribute
