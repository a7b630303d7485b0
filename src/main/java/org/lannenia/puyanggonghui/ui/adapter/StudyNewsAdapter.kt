/*
 * Binds a news row: title, subtitle, and a thumbnail that is shown and loaded only when the item
 * has an image URL.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ServiceNews

class StudyNewsAdapter(data: MutableList<ServiceNews>, layoutRes: Int) : BaseQuickAdapter<ServiceNews, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: ServiceNews) {
        if (!TextUtils.isEmpty(item.img)) {
            holder.setGone(R.id.ivThumb, true)
            App.loadImageWithGlide(item.img, holder.getView(R.id.ivThumb))
        } else {
            // Both branches set visibility, so a recycled row that showed an image is hidden
            // again.
            holder.setGone(R.id.ivThumb, false)
        }
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.subtitle)
    }
}
