package org.lannenia.puyanggonghui.model

import java.io.Serializable

/**
 * A union member, as found by lookup and in the score ranking.
 */
data class Member(
    val nickname: String? = null,
    val avatar: String? = null,
    val integral: Double = 0.0
) : Serializable
