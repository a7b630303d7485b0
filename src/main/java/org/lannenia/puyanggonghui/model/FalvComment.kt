package org.lannenia.puyanggonghui.model

/**
 * One legal-aid case as listed: who asked, the kind of case, its text and when,
 * and the union's reply.
 */
data class FalvComment(
    val realName: String? = null,
    val caseType: String? = null,
    val description: String? = null,
    val createTime: String? = null,
    val avatar: String? = null,
    val id: Int = 0,
    val reply: String? = null
)
