/*
 * Renders a mixed shopping-cart list in which each Goods carries a goodType: 0 draws a store
 * header with a check box, 1 draws a goods row, and 2 uses a separator layout. Tapping either
 * check box flips that item's check flag in place, swaps the icon and posts a CalculatePriceEvent
 * on the default EventBus, so totals are worked out outside the adapter. While goods rows are
 * bound, they are sorted into scoreList or goodsList by integralType. Those lists therefore hold
 * only items that have been bound at least once.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import org.greenrobot.eventbus.EventBus
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.EventBusHub
import org.lannenia.puyanggonghui.model.Goods

class ShopCartAdapter(data: List<Goods>) :
    com.chad.library.adapter.base.BaseMultiItemQuickAdapter<Goods, com.chad.library.adapter.base.BaseViewHolder>(data) {

    /**
     * Maps view types 0, 1 and 2 to their layouts. Any exception thrown while registering them is
     * caught and ignored.
     */
    init {
        try {
            addItemType(0, R.layout.adapter_checkbox_group_head_layout)
            addItemType(1, R.layout.adapter_shop_cart_goods_item_layout)
            addItemType(2, R.layout.adapter_line_v)
        } catch (e: Exception) {

        }
    }

    /**
     * Goods rows with integralType 1 that have been bound. The contains check keeps each item in
     * the list once, judged by Goods equality.
     */
    val scoreList: MutableList<Goods> = mutableListOf()

    /**
     * Every other bound goods row, collected the same way.
     */
    val goodsList: MutableList<Goods> = mutableListOf()
    override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder, item: Goods) {
        when (item.goodType) {
            0 -> {
                holder.setText(R.id.tvShopTitle, item.name)
                holder.setGone(R.id.tvApp, item.isNull() === 1)
                holder.addOnClickListener(R.id.tvApp)
                val iv: ImageView = holder.getView(R.id.ivShopCheck)
                iv.setImageResource(if (!item.check) R.drawable.checkbox_button_no else R.drawable.checkbox_button)
                iv.setOnClickListener {
                    item.check = !item.check
                    iv.setImageResource(if (item.check) R.drawable.checkbox_button else R.drawable.checkbox_button_no)
                    // A header tap posts type 2 with the store id and the new check state. A goods
                    // row posts type 1 with only the store id.
                    EventBus.getDefault()
                        .post(EventBusHub.CalculatePriceEvent(2, item.storeId, item.check))
                }
            }
            1 -> {
                val ivCheck: ImageView = holder.getView(R.id.ivCheck)
                ivCheck.setImageResource(if (!item.check) R.drawable.checkbox_button_no else R.drawable.checkbox_button)
                ivCheck.setOnClickListener {
                    item.check = !item.check
                    ivCheck.setImageResource(if (item.check) R.drawable.checkbox_button else R.drawable.checkbox_button_no)
                    EventBus.getDefault().post(EventBusHub.CalculatePriceEvent(1, item.storeId))
                }
                App.loadImageWithGlide(item.picUrl, holder.getView(R.id.ivThumb))
                holder.setText(R.id.tvGoodsName, item.name)
                // Strips backslashes, square brackets and double quotes, so a parameter stored as
                // ["red","L"] shows as red,L after the spec prefix. An empty or null parameter
                // leaves the text blank.
                val tvParam = if (!TextUtils.isEmpty(item.parameter)) {
                    "规格:${item.parameter?.replace("\\", "")?.replace("[", "")?.replace("\"", "")?.replace("]", "")}"
                } else {
                    ""
                }
                holder.setText(R.id.tvGoodsParam, tvParam)
                holder.setText(R.id.tvGoodsNums, item.amount.toString())
                // Subtract and plus taps are not handled here. They reach the adapter's child
                // click listener.
                holder.addOnClickListener(R.id.ivGoodsSubtract)
                holder.addOnClickListener(R.id.ivGoodsPlus)
                if (item.integralType == 1) {
                    // Points items show price converted with toInt, followed by the points suffix.
                    // Other items show the raw price after ￥.
                    holder.setText(R.id.tv1, "${item.price?.toInt()}积分")
                    if (!scoreList.contains(item)) {
                        scoreList.add(item)
                    }
                } else {
                    holder.setText(R.id.tv1, "￥${item.price}")
                    if (!goodsList.contains(item)) {
                        goodsList.add(item)
                    }
                }
            }
            else -> {

            }
        }
    }
}
