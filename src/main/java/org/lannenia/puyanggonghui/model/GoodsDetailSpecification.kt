package org.lannenia.puyanggonghui.model

/**
 * A specification entry of a goods detail; no field is read by the app yet.
 */
class GoodsDetailSpecification
