package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ZhiGongActive

class ZhiGongActiveAdapter(data: MutableList<ZhiGongActive>, layoutResId: Int)
    : c_2<ZhiGongActive, e_2>(layoutResId, data) {
    override fun convert(holder: e_2, item: ZhiGongActive) {
        holder.N(R.id.tvTitle, item.title)
        holder.N(R.id.tvTime, item.updateTime)

        // An empty or null img falls back to the default icon; the else branch relies on this
        // check for the non-null assertion.
        if (TextUtils.isEmpty(item.img)) {
            holder.w(R.id.ivThumb, R.drawable.icon_default)
        } else {
            // Only the first entry of the comma-separated img list is shown as the thumbnail.
            val imgUrl = item.img!!.split(",")[0]
            val ivImg = holder.k(R.id.ivThumb) as ImageView
            App.loadImageWithGlide(imgUrl, ivImg)
        }
    }
}
