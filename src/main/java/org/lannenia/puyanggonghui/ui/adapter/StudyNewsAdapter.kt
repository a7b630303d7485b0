package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ServiceNews

/**
 * Rows with no image hide the thumbnail so the text fills the space.
 */
class StudyNewsAdapter(data: MutableList<ServiceNews>, layoutRes: Int) : c_2<ServiceNews, e_2>(layoutRes, data) {
    override fun convert(holder: e_2, item: ServiceNews) {
        // Visibility is set in both branches because holders are recycled.
        if (!TextUtils.isEmpty(item.img)) {
            holder.t(R.id.ivThumb, true)
            App.loadImageWithGlide(item.img, holder.k(R.id.ivThumb))
        } else {
            holder.t(R.id.ivThumb, false)
        }
        holder.N(R.id.tvTitle, item.title)
        holder.N(R.id.tvContent, item.subtitle)
    }
}
