package org.lannenia.puyanggonghui.model

/**
 * Home page data; no field is read by the app yet.
 */
class HomeBean
