package org.lannenia.puyanggonghui.model

/**
 * A registered volunteer in a pick list; isSelect is the pick state.
 */
data class LaoMoUserRegister(
    val id: Int = 0,
    var isSelect: Boolean = false,
    val avatar: String? = null,
    val name: String? = null,
    val integral: Double? = null
)
