package org.lannenia.puyanggonghui.model

/**
 * A service station of the union, shown as a marker on the map.
 */
class LocationBean(
    var id: Int = 0,
    var name: String? = null,
    var address: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
