package org.lannenia.puyanggonghui.model

/**
 * One entry of the user's points record; integral is a signed whole number as text.
 */
data class Score(
    val integralName: String? = null,
    val createTime: String? = null,
    val integral: String = ""
)
