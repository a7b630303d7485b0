package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.InquiryPart

class WaiXiePartAdapter(data: MutableList<InquiryPart>, resId: Int) : c_2<InquiryPart, e_2>(resId, data) {
    override fun convert(holder: e_2, item: InquiryPart) {
        holder.N(R.id.tvId, item.name)
        // The three size parts are joined with no separator, so any spacing or units must come
        // inside the values; missing fields become empty strings.
        holder.N(R.id.tvInfo, StringBuffer().append("材料：")
                .append(item.materialName ?: "").append("\n")
                .append("尺寸：")
                .append(item.size1 ?: "")
                .append(item.size2 ?: "")
                .append(item.size3 ?: "").append("\n")
                .append("预计年用量：")
                .append(item.useAmountOfYear ?: "").append("\n")
                .append("工艺：")
                .append(item.craftName ?: "").toString())
        holder.N(R.id.tvContent, item.description ?: "")
        App.loadImageWithGlide(item.img, holder.k(R.id.ivImage))
        // The image is clickable, so the click handler can open the part image.
        holder.c(R.id.ivImage)
    }
}
