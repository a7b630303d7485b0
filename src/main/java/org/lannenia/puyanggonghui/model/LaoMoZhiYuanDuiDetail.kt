package org.lannenia.puyanggonghui.model

/**
 * Detail of a volunteer team, also the answer of the captain check; no field is read by the app yet.
 */
class LaoMoZhiYuanDuiDetail
