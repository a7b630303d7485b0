package org.lannenia.puyanggonghui.model

/**
 * One banner picture; banner is the image address.
 */
data class Banner(
    val banner: String = ""
)
