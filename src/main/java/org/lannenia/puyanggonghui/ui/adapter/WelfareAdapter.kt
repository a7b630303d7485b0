/*
 * Binds a welfare row: the title, the site text, and a discount line that falls back to a fixed
 * "no discount" message when empty. It also sets a thumbnail taken from the first of possibly
 * several image URLs.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.WelfareDetail

class WelfareAdapter(data: MutableList<WelfareDetail>, layoutResId: Int) : BaseQuickAdapter<WelfareDetail, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: WelfareDetail) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.site)
        if (TextUtils.isEmpty(item.discounts)) {
            holder.setText(R.id.tvDiscount, "暂无优惠")
        } else {
            holder.setText(R.id.tvDiscount, item.discounts)
        }
        if (TextUtils.isEmpty(item.img)) {
            // An empty image shows the default icon, which also clears any picture left from a
            // recycled row.
            holder.setImageResource(R.id.ivThumb, R.drawable.icon_default)
        } else {
            // img holds comma-separated URLs and only the first is used, so "a.jpg,b.jpg" loads
            // a.jpg. The isEmpty check above backs the !!.
            val url = item.img!!.split(",")[0]
            App.loadImageWithGlide(url, holder.getView(R.id.ivThumb))
        }
    }
}
