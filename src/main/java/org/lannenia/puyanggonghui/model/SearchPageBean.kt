package org.lannenia.puyanggonghui.model

/**
 * Request body of the goods search; its field names are the wire format. categoryId narrows to a
 * mall category, homeId to a home page group, name to a keyword.
 */
data class SearchPageBean(
    var page: Int = 1,
    var size: Int = 10,
    var name: String = "",
    var categoryId: Int = 0,
    var homeId: Int = 0
)
