package org.lannenia.puyanggonghui.model

/**
 * One step of a parcel's route: what happened (context) and when; a tracking query answers the
 * latest step with all steps, newest first, in data.
 */
data class LogisticsData(
    val context: String? = null,
    val time: String? = null,
    val data: List<LogisticsData>? = null
)
