package org.lannenia.puyanggonghui.model

/**
 * A feedback message: sent by the feedback form and read back as its detail. The form fills
 * content, state 0, userId, email, phone and source, and leaves the rest null.
 */
data class FeedBack(
    var content: String? = null,
    var state: Int? = null,
    var userId: Int? = null,
    var email: String? = null,
    var reply: String? = null,
    var phone: String? = null,
    var source: String? = null,
    var id: Int? = null,
    var createTime: String? = null,
    var replyTime: String? = null,
    var updateTime: String? = null
)
