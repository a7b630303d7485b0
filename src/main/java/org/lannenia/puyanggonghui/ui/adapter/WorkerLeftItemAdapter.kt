/*
 * Renders each left-hand category row, styled by the item's isSelect flag. A selected row shows
 * the ivThumb marker and a bold 18sp title on white. Any other row hides the marker and uses a
 * normal 16sp title on the divider colour.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.WorkerHomeLeftItem

class WorkerLeftItemAdapter(data: MutableList<WorkerHomeLeftItem>, layoutRes: Int) : BaseQuickAdapter<WorkerHomeLeftItem, BaseViewHolder>(layoutRes, data) {

    override fun convert(holder: BaseViewHolder, item: WorkerHomeLeftItem) {
        val itemTv = holder.getView(R.id.tvTitle) as TextView
        // Both branches set the marker, typeface, size and background, because a recycled holder
        // would otherwise keep the previous row's styling.
        if (item.isSelect) {
            holder.setVisible(R.id.ivThumb, true)

            itemTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            itemTv.textSize = 18f
            itemTv.setBackgroundResource(R.color.white)
        } else {
            holder.setVisible(R.id.ivThumb, false)
            itemTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            itemTv.textSize = 16f
            itemTv.setBackgroundResource(R.color.public_color_divider)
        }
        itemTv.text = item.title
    }
}
