package org.lannenia.puyanggonghui.model

/**
 * A comment on a volunteer activity.
 */
data class LaoMoComment(
    val nickName: String? = null,
    val content: String? = null,
    val createTime: String? = null,
    val avatar: String? = null
)
