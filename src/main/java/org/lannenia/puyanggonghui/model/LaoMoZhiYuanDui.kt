package org.lannenia.puyanggonghui.model

/**
 * A volunteer team as listed: name, captain and member count.
 */
data class LaoMoZhiYuanDui(
    val id: Int = 0,
    val groupName: String? = null,
    val captainName: String? = null,
    val memberNum: Int = 0
)
