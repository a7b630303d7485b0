package org.lannenia.puyanggonghui.model

/**
 * An item of the union's association pages (news, activities and culture venues share them): title,
 * picture, text, when, and how often it was read.
 */
data class ZhiGongNews(
    val id: Int = 0,
    val title: String? = null,
    val img: String? = null,
    val content: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    val browse: Int = 0
)
