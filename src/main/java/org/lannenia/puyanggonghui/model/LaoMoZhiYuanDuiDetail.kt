package org.lannenia.puyanggonghui.model

/**
 * Detail of a volunteer team, also the answer of the captain check: the team and its approved members.
 */
data class LaoMoZhiYuanDuiDetail(
    val id: Int = 0,
    val groupName: String? = null,
    val captainName: String? = null,
    val captainPhone: String? = null,
    val introduction: String? = null,
    val users: List<LaoMoUserRegister> = listOf()
)
