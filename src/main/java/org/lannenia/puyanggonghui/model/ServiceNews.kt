package org.lannenia.puyanggonghui.model

/**
 * A news item of the union services, also a followed topic.
 */
data class ServiceNews(
    var id: String? = null,
    var classifyId: String? = null,
    var typeId: String? = null,
    var name: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var content: String? = null,
    var img: String? = null,
    var link: String? = null,
    var isfocus: String? = null,
    var browse: Int = 0,
    var createTime: String? = null
)
