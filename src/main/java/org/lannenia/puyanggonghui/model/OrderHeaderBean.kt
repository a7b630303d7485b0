package org.lannenia.puyanggonghui.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Header row of an order in the order list (row type 0).
 */
data class OrderHeaderBean(
    var orderNumber: String? = null,
    var payState: Int? = null
) : MultiItemEntity {

    /**
     * Fixed row type 0; goods rows are 1 and the footer is 2.
     */
    override fun getItemType(): Int = 0
}
