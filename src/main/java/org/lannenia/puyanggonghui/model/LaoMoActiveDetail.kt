package org.lannenia.puyanggonghui.model

/**
 * Detail of a volunteer activity; no field is read by the app yet.
 */
class LaoMoActiveDetail
