/*
 * Binds one InquiryPart row: the name, a four-line summary of material, size, yearly usage and
 * craft, a description, and an image whose taps go to the adapter's child click listener.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.InquiryPart

class WaiXiePartAdapter(data: MutableList<InquiryPart>, resId: Int) : BaseQuickAdapter<InquiryPart, BaseViewHolder>(resId, data) {
    override fun convert(holder: BaseViewHolder, item: InquiryPart) {
        holder.setText(R.id.tvId, item.name)
        // Null fields become empty strings, so every label line still appears. The three size
        // values are appended with no separator, so "10", "20" and "30" read 102030.
        holder.setText(R.id.tvInfo, StringBuffer().append("材料：")
                .append(item.materialName ?: "").append("\n")
                .append("尺寸：")
                .append(item.size1 ?: "")
                .append(item.size2 ?: "")
                .append(item.size3 ?: "").append("\n")
                .append("预计年用量：")
                .append(item.useAmountOfYear ?: "").append("\n")
                .append("工艺：")
                .append(item.craftName ?: "").toString())
        // A null description shows as blank text rather than keeping a recycled row's text.
        holder.setText(R.id.tvContent, item.description ?: "")
        App.loadImageWithGlide(item.img, holder.getView(R.id.ivImage))
        holder.addOnClickListener(R.id.ivImage)
    }
}
