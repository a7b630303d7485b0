/*
 * Carries two counts and three lists of T; serialization needs serializable elements.
 */
package org.lannenia.puyanggonghui.model

import java.io.Serializable

data class CommonList<T>(
    val total: Int,
    val sum: Int,
    val rows: List<T>,
    val list: List<T>,
    val data: List<T>
) : Serializable
