package org.lannenia.puyanggonghui.ui.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.WorkerHomeLeftItem

/**
 * List adapter for the left-hand category column; the row whose isSelect is true is drawn bold at
 * 18sp on white, every other row normal at 16sp on the divider colour.
 */
class WorkerLeftItemAdapter(data: MutableList<WorkerHomeLeftItem>, layoutRes: Int) : c_2<WorkerHomeLeftItem, e_2>(layoutRes, data) {

    override fun convert(holder: e_2, item: WorkerHomeLeftItem) {
        val itemTv = holder.k(R.id.tvTitle) as TextView
        // Both branches set the typeface, size, background and thumb, because recycled rows keep
        // the previous item's styling.
        if (item.isSelect) {
            holder.R(R.id.ivThumb, true)

            itemTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            itemTv.textSize = 18f
            itemTv.setBackgroundResource(R.color.white)
        } else {
            holder.R(R.id.ivThumb, false)
            itemTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            itemTv.textSize = 16f
            itemTv.setBackgroundResource(R.color.public_color_divider)
        }
        itemTv.text = item.title
    }
}
