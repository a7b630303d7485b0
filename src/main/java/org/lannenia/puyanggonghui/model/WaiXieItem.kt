package org.lannenia.puyanggonghui.model

/**
 * An outsourcing inquiry as listed.
 */
data class WaiXieItem(
    val inquiryID: String? = null,
    val title: String? = null,
    val provinceName: String? = null,
    val materialName: String? = null,
    val craftName: String? = null,
    val cnt: Int = 0,
    val endDate: String? = null,
    val img: String? = null
)
