/*
 * Shows a single shop coupon with its name or spending threshold, amount, description, expiry
 * date, and a get button. The button's text, background, size and enabled state all depend on
 * whether the coupon has been obtained.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.ShopCoupon

class GoodsShopCouponAdapter(data: MutableList<ShopCoupon>, layoutResId: Int) :
    BaseQuickAdapter<ShopCoupon, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ShopCoupon) {
        // Type 2 shows the coupon name; any other type shows the threshold, so min 50 gives
        // "满50元可用".
        if (item.type == 2) {
            holder.setText(R.id.tvName, item.name)
        } else {
            holder.setText(R.id.tvName, "满${item.min}元可用")
        }
        holder.setText(R.id.tvPrice, "￥${item.discount}")
        holder.setText(R.id.tvIntroduce, item.introduce)
        holder.setText(R.id.tvDate, "有效期至${item.endTime}")
        val tv = holder.getView<TextView>(R.id.tvGet)
        // Both branches set every button property, so a recycled holder never keeps the other
        // state's look.
        if (item.obtain == 0) {
            // The child click is registered only for coupons not yet obtained.
            holder.addOnClickListener(R.id.tvGet)
            holder.setText(R.id.tvGet, "立即领取")
            holder.setBackgroundRes(R.id.tvGet, R.drawable.public_bg_red_stroke_white_solid_corners_13)
            tv.isEnabled = true
            tv.textSize = 13F
        } else {
            holder.setText(R.id.tvGet, "已领取")
            holder.setBackgroundRes(R.id.tvGet, R.color.public_color_f8f2f1)
            tv.textSize = 15F
            // Disabling the button keeps a click registered during an earlier bind of this
            // recycled holder from firing on an obtained coupon.
            tv.isEnabled = false
        }

    }
}
