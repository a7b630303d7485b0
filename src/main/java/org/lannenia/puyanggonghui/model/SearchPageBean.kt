package org.lannenia.puyanggonghui.model

/**
 * Request body of the goods search; its field names are the wire format. No field is set by the app yet.
 */
class SearchPageBean
