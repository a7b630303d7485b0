package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.LogisticsData

class OrderLogisticsAdapter(data: MutableList<LogisticsData>, layoutRes: Int) : c_2<LogisticsData, e_2>(layoutRes, data) {

    override fun convert(holder: e_2, item: LogisticsData) {
        holder.N(R.id.tvGoodsName, item.context)
        holder.N(R.id.tvTime, item.time)
        // indexOf finds the first equal entry, so equal duplicates all take the first one's
        // position. An entry not in data gets -1 and matches no branch.
        val indexOf = data.indexOf(item)
        // The first entry wins over the last-entry branch, so a single-entry list gets the
        // first-entry look.
        if (indexOf == 0) {
            holder.R(R.id.viewLine, false)
            holder.R(R.id.viewLineBottom, true)
            holder.w(R.id.ivIcon, R.drawable.icon_arrive)
        } else if (indexOf == data.size - 1) {
            holder.R(R.id.viewLine, true)
            holder.R(R.id.viewLineBottom, false)
            holder.w(R.id.ivIcon, R.drawable.icon_arrive_gray)
        } else if (indexOf > 0) {
            holder.R(R.id.viewLineBottom, true)
            holder.R(R.id.viewLine, true)
            holder.w(R.id.ivIcon, R.drawable.icon_arrive_gray)
        }
    }
}
