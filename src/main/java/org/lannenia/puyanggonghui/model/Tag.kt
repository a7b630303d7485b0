package org.lannenia.puyanggonghui.model

/**
 * A tag: a skill profession (classifyName) or a mall category with an icon (name, id, iconUrl).
 */
data class Tag(
    var id: Int = 0,
    var name: String? = null,
    var classifyName: String? = null,
    var iconUrl: String? = null
)
