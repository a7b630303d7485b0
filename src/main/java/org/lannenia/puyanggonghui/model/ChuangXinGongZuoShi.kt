package org.lannenia.puyanggonghui.model

/**
 * 创新工作室: name, trade it belongs to (the key is spelt belongIndusty), detail and images;
 * audit 0 while under review, 1 approved, 2 refused (with unauditReason).
 */
data class ChuangXinGongZuoShi(
    val studioName: String? = null,
    val belongIndusty: String? = null,
    val detail: String? = null,
    val img: String? = null,
    val id: Int = 0,
    val audit: Int = 0,
    val unauditReason: String? = null
)
