package org.lannenia.puyanggonghui.model

/**
 * Detail of a shop (store); no field is read by the app yet.
 */
class ShopDetail
