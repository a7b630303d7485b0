/*
 * Binds each ShenPiMessage row to its layout, showing its name, its individualApplication text and
 * how long ago it was created.
 */
package org.lannenia.puyanggonghui.ui.adapter

import java.text.SimpleDateFormat
import java.util.Date
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.ShenPiMessage
import org.lannenia.puyanggonghui.utils.TimeLineUtils

class ShenPiAdapter(data :List<ShenPiMessage>, layoutRes : Int) : com.chad.library.adapter.base.BaseQuickAdapter<ShenPiMessage , com.chad.library.adapter.base.BaseViewHolder>(layoutRes ,data){
    override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder, item: ShenPiMessage) {
        holder.setText(R.id.tvGoodsName,item.name)
        holder.setText(R.id.tvGoodsParam,item.individualApplication)
        // createTime is parsed with the yyyy-MM-dd HH:mm:ss pattern and compared with the current
        // Date, and TimeLineUtils formats the gap with its "chinese" option. A createTime in any
        // other pattern makes parse throw ParseException.
        holder.setText(R.id.date, TimeLineUtils.formatByDateTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.createTime),Date(),"chinese"))
    }
}
