package org.lannenia.puyanggonghui.model

/**
 * One part of an outsourcing inquiry: material, three sizes, yearly amount, craft and picture.
 */
data class InquiryPart(
    val name: String? = null,
    val materialName: String? = null,
    val size1: String? = null,
    val size2: String? = null,
    val size3: String? = null,
    val useAmountOfYear: String? = null,
    val craftName: String? = null,
    val description: String? = null,
    val img: String? = null
)
