package org.lannenia.puyanggonghui.model

/**
 * Detail of a volunteer activity, with its counters and the reader's like state.
 */
data class LaoMoActiveDetail(
    val id: Int = 0,
    val title: String? = null,
    val activityContent: String? = null,
    val createTime: String? = null,
    val images: String? = null,
    val readCount: Int = 0,
    val commentCount: Int = 0,
    val likeCount: Int = 0,
    val likeStatus: Int? = null
)
