package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2
import com.qmuiteam.qmui.util.f_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ServiceNews

class ServiceNewsAdapter(data: MutableList<ServiceNews>, layoutRes: Int) : c_2<ServiceNews, e_2>(layoutRes, data) {
    override fun convert(holder: e_2, item: ServiceNews) {
        val imageView = holder.k(R.id.ivThumb) as ImageView
        // Collapse the thumbnail when the item has no image
        if (TextUtils.isEmpty(item.img)){
            imageView.layoutParams.width = 0
        } else {
            imageView.layoutParams.width = f_2.d(mContext,100)
        }
        // Loading still runs for an empty img, which can replace an image left from a reused row.
        App.loadImageWithGlide(item.img, imageView)
        holder.N(R.id.tvGoodsName, item.title)
        holder.N(R.id.tvRead, item.browse.toString() + " 阅读")
        holder.N(R.id.tvTime, item.createTime)
    }
}
