package org.lannenia.puyanggonghui.model

/**
 * Cart contents as the server returns them; no field is read by the app yet.
 */
class GoodsList
