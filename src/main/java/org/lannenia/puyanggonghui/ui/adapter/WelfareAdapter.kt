package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.WelfareDetail

class WelfareAdapter(data: MutableList<WelfareDetail>, layoutResId: Int) : c_2<WelfareDetail, e_2>(layoutResId, data) {
    override fun convert(holder: e_2, item: WelfareDetail) {
        holder.N(R.id.tvTitle, item.title)
        holder.N(R.id.tvContent, item.site)
        // Shows "暂无优惠" (no discount) when discounts is null or empty.
        if (TextUtils.isEmpty(item.discounts)) {
            holder.N(R.id.tvDiscount, "暂无优惠")
        } else {
            holder.N(R.id.tvDiscount, item.discounts)
        }
        if (TextUtils.isEmpty(item.img)) {
            holder.w(R.id.ivThumb, R.drawable.icon_default)
        } else {
            // img may hold several comma-separated URLs; only the first is shown.
            val url = item.img!!.split(",")[0]
            App.loadImageWithGlide(url, holder.k(R.id.ivThumb))
        }
    }
}
