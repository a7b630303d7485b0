package org.lannenia.puyanggonghui.model

/**
 * Request body of the paged video lists; no field is set by the app yet.
 */
class PageBean
