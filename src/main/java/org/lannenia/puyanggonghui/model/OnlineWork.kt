package org.lannenia.puyanggonghui.model

/**
 * An entry (work) of an online vote; in a work's voter list each row is a vote with the voter's name.
 */
data class OnlineWork(
    val id: Int = 0,
    val activityId: Int = 0,
    val img: String? = null,
    val activityWorks: String? = null,
    val voteNum: Int = 0,
    val title: String? = null,
    val nickName: String? = null,
    val createTime: String? = null
)
