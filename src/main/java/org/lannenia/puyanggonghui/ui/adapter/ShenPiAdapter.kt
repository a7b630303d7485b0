package org.lannenia.puyanggonghui.ui.adapter

import java.text.SimpleDateFormat
import java.util.Date
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.ShenPiMessage
import org.lannenia.puyanggonghui.utils.TimeLineUtils

/**
 * Binds one approval message per row, showing its name, the individual application text and a
 * relative creation time.
 */
class ShenPiAdapter(data :List<ShenPiMessage>, layoutRes : Int) : com.chad.library.adapter.base.c_2<ShenPiMessage , com.chad.library.adapter.base.e_2>(layoutRes ,data){
    override fun convert(holder: com.chad.library.adapter.base.e_2, item: ShenPiMessage) {
        holder.N(R.id.tvGoodsName,item.name)
        holder.N(R.id.tvGoodsParam,item.individualApplication)
        // createTime must match "yyyy-MM-dd HH:mm:ss"; any other shape makes parse throw while
        // binding.
        holder.N(R.id.date, TimeLineUtils.formatByDateTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.createTime),Date(),"chinese"))
    }
}
