package org.lannenia.puyanggonghui.model

import java.io.Serializable

/**
 * One staff bookstore: name (study), helper (assistant), address (site) and comma-separated images;
 * id and typeId (its group) ask for its detail.
 */
data class BookStoreNews(
    val id: Int = 0,
    val typeId: String? = null,
    val study: String? = null,
    val assistant: String? = null,
    val site: String? = null,
    val img: String? = null
) : Serializable
