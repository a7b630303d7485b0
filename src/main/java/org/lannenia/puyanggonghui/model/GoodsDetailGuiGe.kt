package org.lannenia.puyanggonghui.model

/**
 * A specification group (规格) in a goods detail; no field is read by the app yet.
 */
class GoodsDetailGuiGe
