package org.lannenia.puyanggonghui.model

/**
 * A buyer's comment in a goods detail (the name is spelt Commnet); no field is read by the app yet.
 */
class GoodsDetailPayCommnet
