package org.lannenia.puyanggonghui.model

import com.contrarywind.interfaces.IPickerViewData

/**
 * A province, city or county; sons are the places one level down.
 */
data class Province(
    val id: Int = 0,
    val name: String? = null,
    val sons: MutableList<Province> = mutableListOf()
) : IPickerViewData {

    /**
     * A null name shows as an empty entry, never as the text "null".
     */
    override fun getPickerViewText(): String = name ?: ""
}
