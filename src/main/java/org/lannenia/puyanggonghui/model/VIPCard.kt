package org.lannenia.puyanggonghui.model

/**
 * A member card of the user: its name, number, holder, and the member link its service code carries.
 */
class VIPCard(
    val name: String? = null,
    val number: String? = null,
    val holder: String? = null,
    val url: String? = null
)
