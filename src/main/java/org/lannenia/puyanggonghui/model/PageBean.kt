package org.lannenia.puyanggonghui.model

/**
 * Request body of the paged video lists: the page, its size and the user asking.
 */
data class PageBean(
    val page: Int = 1,
    val size: Int = 10,
    val userId: Int = 0
)
