/*
 * Holds one workers' circle post with its author nested. Only dianZan and dianZanState are var, so
 * a row's like count and like state can change in place.
 */
package org.lannenia.puyanggonghui.model

/**
 * A post of the workers' circle, with its author.
 */
data class QuanZiItem(
    val id: Int = 0,
    val appHostCircleUser: AppHostCircleUser = AppHostCircleUser(),
    val userId: Int? = null,
    val site: String? = null,
    val content: String? = null,
    val img: String? = null,
    var dianZan: Int = 0,
    val pingLun: Int = 0,
    var dianZanState: Int? = null
) {
    data class AppHostCircleUser(
        val nickname: String? = null,
        val avatar: String? = null
    )
}
