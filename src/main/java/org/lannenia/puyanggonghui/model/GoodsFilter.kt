package org.lannenia.puyanggonghui.model

/**
 * Filter tags of a goods list; no field is read by the app yet.
 */
class GoodsFilter
