package org.lannenia.puyanggonghui.model

/**
 * The signed-in user; ismember is "0" for a non-member. The default instance stands for nobody
 * signed in.
 */
data class LoginBean(
    var id: Int = 0,
    var nickname: String? = null,
    var avatar: String? = null,
    var phone: String? = null,
    var ismember: String? = null,
    var service: String? = null
)
