package org.lannenia.puyanggonghui.model

/**
 * A volunteer team; no field is read by the app yet.
 */
class LaoMoZhiYuanDui
