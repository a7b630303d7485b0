package org.lannenia.puyanggonghui.model

/**
 * The user's own volunteer team, the user's honour value and the activities the user took part in.
 */
data class LaoMoZhiYuanDuiMine(
    val group: LaoMoZhiYuanDuiDetail? = null,
    val integral: Int = 0,
    val activities: List<LaoMoZhiYuanDuiActive> = listOf()
)
