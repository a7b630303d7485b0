package org.lannenia.puyanggonghui.model

/**
 * A video of the skill and information lists; stick above 0 pins it to the top.
 */
data class VideoBean(
    val url: String? = null,
    val title: String? = null,
    val likeCount: Int = 0,
    val collect: Int? = null,
    val likeStatus: Int? = null,
    val stick: Int = 0,
    val createTime: String? = null
)
