package org.lannenia.puyanggonghui.model

/**
 * One step of a parcel's route: what happened (context) and when.
 */
data class LogisticsData(
    val context: String? = null,
    val time: String? = null
)
