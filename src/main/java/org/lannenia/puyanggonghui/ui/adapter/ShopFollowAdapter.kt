/*
 * Binds each row's tvName to the item's name and tvTitle to its title; it registers no child click
 * targets, so only item-level listeners set on the adapter apply.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.ServiceNews

/**
 * A followed tag: its name, and the group it belongs to.
 */
class ShopFollowAdapter(data: MutableList<ServiceNews>, layoutRes: Int) : BaseQuickAdapter<ServiceNews, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: ServiceNews) {
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvTitle, item.title)
    }
}
