package org.lannenia.puyanggonghui.model

import java.io.Serializable

/**
 * One staff bookstore: name (study), helper (assistant), address (site) and comma-separated images.
 */
data class BookStoreNews(
    val study: String? = null,
    val assistant: String? = null,
    val site: String? = null,
    val img: String? = null
) : Serializable
