/*
 * Renders each ZhiGongActive row with its title, its update time and a thumbnail. The thumbnail
 * comes from the first entry of the comma-separated img string, or from a bundled default icon
 * when img is null or empty.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ZhiGongActive

class ZhiGongActiveAdapter(data: MutableList<ZhiGongActive>, layoutResId: Int)
    : BaseQuickAdapter<ZhiGongActive, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ZhiGongActive) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvTime, item.updateTime)

        if (TextUtils.isEmpty(item.img)) {
            holder.setImageResource(R.id.ivThumb, R.drawable.icon_default)
        } else {
            // Only the text before the first comma is used, so "a.jpg,b.jpg" loads "a.jpg", and a
            // value without commas loads whole.
            val imgUrl = item.img!!.split(",")[0]
            val ivImg = holder.getView(R.id.ivThumb) as ImageView
            App.loadImageWithGlide(imgUrl, ivImg)
        }
    }
}
