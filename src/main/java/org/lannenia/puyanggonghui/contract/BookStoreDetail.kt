package org.lannenia.puyanggonghui.contract

/**
 * A book (title, author, img, content) or a bookstore's detail (study, site, assistant, phone,
 * content); the staff bookstore's answers fill the fields they have.
 */
data class BookStoreDetail(
    val id: Int = 0,
    val title: String? = null,
    val author: String? = null,
    val study: String? = null,
    val site: String? = null,
    val assistant: String? = null,
    val phone: String? = null,
    val img: String? = null,
    val content: String? = null
)
