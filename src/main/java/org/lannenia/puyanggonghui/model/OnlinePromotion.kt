package org.lannenia.puyanggonghui.model

/**
 * An online promotion (vote) activity; sent with activityId, userId and a title it enters a work.
 */
data class OnlinePromotion(
    val id: Int = 0,
    val activityId: Int = 0,
    val userId: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val startTime: String? = null,
    val endTime: String? = null
)
