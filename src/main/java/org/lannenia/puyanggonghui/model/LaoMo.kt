package org.lannenia.puyanggonghui.model

/**
 * A model worker; each rank flag is "1" when the title was awarded.
 */
data class LaoMo(
    val name: String? = null,
    val countryCraftsmanRank: String? = null,
    val plainsCraftsmanRank: String? = null,
    val losBigCraftsmenRank: String? = null,
    val losCraftsmenRank: String? = null,
    val countryWorkersRank: String? = null,
    val provinceWorkersRank: String? = null,
    val cityWorkersRank: String? = null,
    val prefectureWorkersRank: String? = null,
    val countryMayDayRank: String? = null,
    val provinceMayDayRank: String? = null,
    val cityMayDayRank: String? = null,
    val prefectureMayDayRank: String? = null
)
