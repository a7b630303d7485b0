package org.lannenia.puyanggonghui.model

/**
 * A project of an innovation studio.
 */
data class ChuangXinGongZuoShiProject(
    val title: String? = null,
    val introduce: String? = null,
    val img: String? = null,
    val id: Int = 0,
    val createTime: String? = null
)
