/*
 * Renders a logistics timeline with one row per LogisticsData entry, showing its text and time.
 * Each row's connector lines and icon depend on where the entry sits in the adapter's data list.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.LogisticsData

class OrderLogisticsAdapter(data: MutableList<LogisticsData>, layoutRes: Int) : BaseQuickAdapter<LogisticsData, BaseViewHolder>(layoutRes, data) {

    override fun convert(holder: BaseViewHolder, item: LogisticsData) {
        holder.setText(R.id.tvGoodsName, item.context)
        holder.setText(R.id.tvTime, item.time)
        // indexOf returns the index of the first equal entry in data, so a row's styling follows
        // that entry's place in list order.
        val indexOf = data.indexOf(item)
        // The first entry hides its top line and gets the arrive icon. The last entry hides its
        // bottom line, and any entry in between keeps both lines with the gray icon. With one
        // entry the first branch wins, so it keeps its bottom line.
        if (indexOf == 0) {
            holder.setVisible(R.id.viewLine, false)
            holder.setVisible(R.id.viewLineBottom, true)
            holder.setImageResource(R.id.ivIcon, R.drawable.icon_arrive)
        } else if (indexOf == data.size - 1) {
            holder.setVisible(R.id.viewLine, true)
            holder.setVisible(R.id.viewLineBottom, false)
            holder.setImageResource(R.id.ivIcon, R.drawable.icon_arrive_gray)
        } else if (indexOf > 0) {
            holder.setVisible(R.id.viewLineBottom, true)
            holder.setVisible(R.id.viewLine, true)
            holder.setImageResource(R.id.ivIcon, R.drawable.icon_arrive_gray)
        }
    }
}
