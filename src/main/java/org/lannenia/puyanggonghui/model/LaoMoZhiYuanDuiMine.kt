package org.lannenia.puyanggonghui.model

/**
 * The user's own volunteer team; no field is read by the app yet.
 */
class LaoMoZhiYuanDuiMine
