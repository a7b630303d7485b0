package org.lannenia.puyanggonghui.model

/**
 * A staff news item; no field is read by the app yet.
 */
class ZhiGongNews
