package org.lannenia.puyanggonghui.model

/**
 * An application waiting for approval.
 */
data class ShenPiMessage(
    val id: Int = 0,
    val name: String? = null,
    val individualApplication: String? = null,
    val createTime: String? = null
)
