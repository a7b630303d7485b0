package org.lannenia.puyanggonghui.model

/**
 * Users in a live channel: the broadcasters and the audience.
 */
data class UserListDTO(
    val broadcasters: MutableList<Any> = mutableListOf(),
    val audience: MutableList<Any> = mutableListOf()
)
