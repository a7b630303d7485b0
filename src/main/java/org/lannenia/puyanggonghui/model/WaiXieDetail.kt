package org.lannenia.puyanggonghui.model

/**
 * Detail of an outsourcing inquiry, parsed by Gson; no field is read by the app yet.
 */
class WaiXieDetail
