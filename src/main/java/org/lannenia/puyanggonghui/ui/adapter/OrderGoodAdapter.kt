/*
 * Binds each Goods entry to one row of the layout passed in, showing its name, quantity, price and
 * the first of its images.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.Goods

class OrderGoodAdapter(layoutResId: Int, data: MutableList<Goods>) : BaseQuickAdapter<Goods, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Goods) {
        holder.setText(R.id.tvGoodsName, item.name)
        holder.setText(R.id.tvNumber, "数量:" + item.amount)
        // The "jf" order type shows integralMoney as a toInt() figure followed by 积分. Otherwise
        // goodsMoney follows ￥, and the field read must be non-null.
        var isIntegral = "jf" == item.orderType
        if (isIntegral) {
            holder.setText(R.id.tvMoney, item.integralMoney!!.toInt().toString() + "积分")
        } else {
            holder.setText(R.id.tvMoney, "￥" + item.goodsMoney!!)
        }
        var image = item.goodsImg
        // Only the text before the first comma is loaded; with no comma, split returns the whole
        // string as its single element. A null image skips the load, so the reused ImageView keeps
        // its earlier picture.
        if (image != null) {
            val list = image.split(",")
            image = list[0]
            App.loadImageWithGlide(image, holder.getView(R.id.ivThumb))
        }

    }
}
