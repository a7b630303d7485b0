package org.lannenia.puyanggonghui.model

/**
 * A station shown on the map; no field is read by the app yet.
 */
class LocationBean
