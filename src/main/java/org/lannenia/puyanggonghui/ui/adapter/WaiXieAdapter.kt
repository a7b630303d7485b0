package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.WaiXieItem

class WaiXieAdapter(data: MutableList<WaiXieItem>, layoutResId: Int) : c_2<WaiXieItem, e_2>(layoutResId, data) {
    override fun convert(holder: e_2, item: WaiXieItem) {
        // The inquiry ID is prefixed with "# ", e.g. "# 15".
        holder.N(R.id.tvId, "# ${item.inquiryID}")
        holder.N(R.id.tvTitle, item.title)
        holder.N(R.id.tvAddress, "地区：${item.provinceName}")
        holder.N(R.id.tvMaterials, "材质：${item.materialName}")
        holder.N(R.id.tvGongYi, "工艺：${item.craftName}")
        holder.N(R.id.tvCount, "零件数：${item.cnt}件")
        holder.N(R.id.tvTime, "截止时间：${item.endDate}")

        // An empty image URL shows the default icon; the image view is never hidden.
        if (TextUtils.isEmpty(item.img)) {
            holder.w(R.id.ivImage, R.drawable.icon_default)
        } else {
            App.loadImageWithGlide(item.img, holder.k(R.id.ivImage))
        }
    }
}
