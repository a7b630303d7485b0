package org.lannenia.puyanggonghui.model

/**
 * A message or a feedback entry in a list; count is shown as text. id names the entry for its detail.
 */
data class Message(
    val title: String? = null,
    val count: String? = null,
    val createTime: String? = null,
    val id: Int? = null
)
