package org.lannenia.puyanggonghui.model

/**
 * Detail of an outsourcing inquiry, parsed by Gson: the asking company, its contact and the parts.
 */
data class WaiXieDetail(
    val inquiryID: String? = null,
    val title: String? = null,
    val company: String? = null,
    val contact: String? = null,
    val phone: String? = null,
    val endDate: String? = null,
    val parts: List<InquiryPart> = listOf()
)
