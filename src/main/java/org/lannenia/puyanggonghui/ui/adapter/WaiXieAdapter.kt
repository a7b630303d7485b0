/*
 * Binds an inquiry row: the id, the title, and labelled region, material, craft, part count and
 * deadline text. It also sets an image loaded from a URL, or a default icon when the URL is empty.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.WaiXieItem

class WaiXieAdapter(data: MutableList<WaiXieItem>, layoutResId: Int) : BaseQuickAdapter<WaiXieItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: WaiXieItem) {
        holder.setText(R.id.tvId, "# ${item.inquiryID}")
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvAddress, "地区：${item.provinceName}")
        holder.setText(R.id.tvMaterials, "材质：${item.materialName}")
        holder.setText(R.id.tvGongYi, "工艺：${item.craftName}")
        // The count gets a 件 suffix, so cnt 5 shows 零件数：5件.
        holder.setText(R.id.tvCount, "零件数：${item.cnt}件")
        holder.setText(R.id.tvTime, "截止时间：${item.endDate}")

        // Both branches set the image, so a recycled row never keeps the previous item's picture.
        if (TextUtils.isEmpty(item.img)) {
            holder.setImageResource(R.id.ivImage, R.drawable.icon_default)
        } else {
            App.loadImageWithGlide(item.img, holder.getView(R.id.ivImage))
        }
    }
}
