package org.lannenia.puyanggonghui.model

/**
 * 创新工作室: name, trade it belongs to (the key is spelt belongIndusty), detail and images.
 */
data class ChuangXinGongZuoShi(
    val studioName: String? = null,
    val belongIndusty: String? = null,
    val detail: String? = null,
    val img: String? = null
)
