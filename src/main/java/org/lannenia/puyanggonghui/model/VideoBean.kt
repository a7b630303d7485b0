package org.lannenia.puyanggonghui.model

/**
 * A video of the skill and information lists; stick above 0 pins it to the top. collect and
 * likeStatus are the user's own (1 = yes).
 */
data class VideoBean(
    val id: Int = 0,
    val url: String? = null,
    val title: String? = null,
    var likeCount: Int = 0,
    var collect: Int? = null,
    var likeStatus: Int? = null,
    val stick: Int = 0,
    val createTime: String? = null
)
