package org.lannenia.puyanggonghui.model

import java.io.Serializable

/**
 * 收货地址; travels between screens as a Serializable extra, so the list can be passed along too.
 */
data class Address(
    var id: Int = 0,
    var userId: Int? = null,
    var name: String? = null,
    var tel: String? = null,
    var provinceId: Int = 0,
    var provinceName: String? = null,
    var cityId: Int = 0,
    var cityName: String? = null,
    var countyId: Int = 0,
    var countyName: String? = null,
    var addressDetail: String? = null,
    var areaCode: String? = null,
    var isDefault: Int? = null,
    var deleteState: Int? = null,
    var postalCode: String? = null,
    var addTime: String? = null,
    var updateTime: String? = null
) : Serializable
