package org.lannenia.puyanggonghui.model

/**
 * An entry (work) of an online vote.
 */
data class OnlineWork(
    val img: String? = null,
    val activityWorks: String? = null,
    val voteNum: Int = 0
)
