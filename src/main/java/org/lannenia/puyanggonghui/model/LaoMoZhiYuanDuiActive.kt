package org.lannenia.puyanggonghui.model

/**
 * A volunteer activity as listed: text, comma-separated images, counters and the user's like state.
 */
data class LaoMoZhiYuanDuiActive(
    val id: Int = 0,
    val title: String? = null,
    val activityContent: String? = null,
    val createTime: String? = null,
    val readCount: Int = 0,
    val commentCount: Int = 0,
    val likeCount: Int = 0,
    val images: String? = null,
    val likeStatus: Int? = null,
    val integral: String? = null
)
