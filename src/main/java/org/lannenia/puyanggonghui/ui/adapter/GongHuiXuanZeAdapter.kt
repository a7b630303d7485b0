/*
 * Lists GongHuiXuanZeItem entries by description and marks the row whose county equals
 * App.currentCounty.county. That row gets accent-coloured text and a visible ivThumb. Every other
 * row gets black text and a hidden ivThumb.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.GongHuiXuanZeItem

class GongHuiXuanZeAdapter : BaseQuickAdapter<GongHuiXuanZeItem, BaseViewHolder> {
    /**
     * The constructor takes data first but passes layoutRes first to the superclass.
     */
    constructor(data: MutableList<GongHuiXuanZeItem>, layoutRes: Int) : super(layoutRes, data)

    override fun convert(holder: BaseViewHolder, item: GongHuiXuanZeItem) {
        holder.setText(R.id.tvName, item.description)
        // the currently selected county is highlighted and marked
        if (App.currentCounty.county == item.county) {
            holder.setTextColor(R.id.tvName, mContext.resources.getColor(R.color.colorAccent))
        } else {
            holder.setTextColor(R.id.tvName, mContext.resources.getColor(R.color.black))
        }
        // Rows change only when they are bound again, so a change to App.currentCounty needs a
        // notify call before visible rows update.
        holder.setVisible(R.id.ivThumb,
            App.currentCounty.county == item.county)
    }
}
