/*
 * Binds news items to rows showing a thumbnail, title, view count and creation time. The thumbnail
 * width is set per item.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ServiceNews

class ServiceNewsAdapter(data: MutableList<ServiceNews>, layoutRes: Int) : BaseQuickAdapter<ServiceNews, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: ServiceNews) {
        val imageView = holder.getView(R.id.ivThumb) as ImageView
        // Collapse the thumbnail when the item has no image
        if (TextUtils.isEmpty(item.img)){
            // The width is written in both branches because holders are reused. A row collapsed
            // for an imageless item must be widened back to 100dp, converted to pixels for the
            // current screen density.
            imageView.layoutParams.width = 0
        } else {
            imageView.layoutParams.width = QMUIDisplayHelper.dp2px(mContext,100)
        }
        App.loadImageWithGlide(item.img, imageView)
        holder.setText(R.id.tvGoodsName, item.title)
        // browse is turned into text before 阅读 is appended, so 120 shows as "120 阅读".
        holder.setText(R.id.tvRead, item.browse.toString() + " 阅读")
        holder.setText(R.id.tvTime, item.createTime)
    }
}
