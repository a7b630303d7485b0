package org.lannenia.puyanggonghui.model

/**
 * A staff culture venue; no field is read by the app yet.
 */
class ZhiGongWenHua
