/*
 * Fills one row for each message with its title, its count field and a relative time worked out
 * from when it was created.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter as BaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.Message
import org.lannenia.puyanggonghui.utils.TimeLineUtils

class MessageListAdapter(data: MutableList<Message>, layoutRes: Int) :
        BaseAdapter<Message, BaseViewHolder>(layoutRes, data) {

    override fun convert(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.tvActivityTitle, item.title)
        holder.setText(R.id.tvActivityDesc, item.count)

        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and compared with the current
        // Date. A string that does not match makes parse throw ParseException.
        holder.setText(R.id.tvTime, TimeLineUtils.formatByDateTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.createTime), Date(), "chinese"))
    }
}
