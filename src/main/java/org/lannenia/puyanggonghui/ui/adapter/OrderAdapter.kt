/*
 * Binds three kinds of rows for an order list: header, goods and footer. The item type each
 * MultiItemEntity reports picks the row's layout and its branch in convert. The init block
 * registers one layout per type constant from the companion object. convert then casts the item to
 * the matching model class and fills that row's views. Header and footer both turn the order's pay
 * state into text. The footer also decides which of its two buttons show and which of them report
 * taps to the adapter's child-click listener.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.model.OrderFooterBean
import org.lannenia.puyanggonghui.model.OrderHeaderBean

class OrderAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Each item's itemType is looked up against these registrations to pick its layout, so the
     * models' type values have to equal the companion constants.
     */
    init {
        try {
            addItemType(ORDER_HEADER, R.layout.adapter_order_header_layout)
            addItemType(ORDER_GOODS, R.layout.adapter_order_layout)
            addItemType(ORDER_FOOTER, R.layout.adapter_order_fotter_layout)
        } catch (e: Exception) {
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        LogUtils.d("helper.itemViewType:${helper.itemViewType}")
        // Each branch is chosen by view type, so its cast holds only when the item's class matches
        // the type it reports; otherwise the cast throws ClassCastException.
        when (helper.itemViewType) {
            ORDER_HEADER -> {
                val orderHeaderBean = item as OrderHeaderBean
                helper.setText(R.id.tvOrderNumber, "订单号:  " + orderHeaderBean.orderNumber)
                // A pay state outside these five constants sets no label, so the recycled view
                // keeps whatever text it showed before.
                when (orderHeaderBean.payState) {
                    Order.ORDER_STATE_WAITPAY -> {
                        helper.setText(R.id.tvStateTitle, "待付款")
                    }
                    Order.ORDER_STATE_WAITPASS -> {
                        helper.setText(R.id.tvStateTitle, "待发货")
                    }
                    Order.ORDER_STATE_WAITSIGN -> {
                        helper.setText(R.id.tvStateTitle, "已发货")
                    }
                    Order.ORDER_STATE_POSTSALE -> {
                        helper.setText(R.id.tvStateTitle, "已完成")
                    }
                    Order.ORDER_STATE_ERROR -> {
                        helper.setText(R.id.tvStateTitle, "已关闭")
                    }
                }
            }
            ORDER_GOODS -> {
                val goods = item as Goods
                helper.setText(R.id.tvGoodsName, goods.name)
                helper.setText(R.id.tvNumber, "x" + goods.amount.toString())
                // Goods with orderType "jf" show integralMoney converted with toInt() and followed
                // by 积分. Other goods show goodsMoney after a ￥ sign. Whichever field the branch
                // reads must be non-null because of the !!.
                if ("jf" == goods.orderType) {
                    helper.setText(R.id.tvMoney, (goods.integralMoney!!.toInt()).toString() + "积分")
                } else {
                    helper.setText(R.id.tvMoney, "￥" + goods.goodsMoney!!)
                }

                // Only the first of several comma-separated images is shown
                var image = goods.goodsImg
                // For example, "a.jpg,b.jpg" becomes "a.jpg", while a value with no comma is
                // loaded unchanged.
                if (image.contains(",")) {
                    val all = image.split(",")
                    image = all[0]
                }
                App.loadImageWithGlide(image, helper.getView(R.id.ivThumb))
            }
            ORDER_FOOTER -> {
                val footer = item as OrderFooterBean
                // Uses the same "jf" test as the goods rows. For example, 3 goods with money 59.9
                // read 共3件商品 合计：￥59.9.
                if ("jf" == footer.orderType) {
                    helper.setText(
                            R.id.tvSUM,
                            "共" + footer.goodsQuantity + "件商品 合计：" + footer.integralMoney.toInt() + "积分"
                    )
                } else {
                    helper.setText(
                            R.id.tvSUM,
                            "共" + footer.goodsQuantity + "件商品 合计：￥" + footer.money
                    )
                }
                // Every state sets visibility for the buttons because footer views are recycled.
                // In this library setGone(id, true) makes the view visible and false hides it.
                // Only ids passed to addOnClickListener forward taps to the adapter's child-click
                // listener.
                when (footer.payState) {
                    Order.ORDER_STATE_WAITPAY -> {
                        helper.setGone(R.id.btn1, false)
                        helper.setGone(R.id.btn2, true)
                        helper.setText(R.id.btn2, "去支付")
                        helper.addOnClickListener(R.id.btn2)
                    }
                    Order.ORDER_STATE_WAITPASS -> {
                        helper.setGone(R.id.btn1, false)
                        helper.setGone(R.id.btn2, false)
                        helper.setText(R.id.btn2, "提醒发货")
                    }
                    Order.ORDER_STATE_WAITSIGN -> {//待收货
                        // Both buttons show and both report taps here, so the listener has to tell
                        // them apart by view id.
                        helper.setGone(R.id.btn1, true)
                        helper.setGone(R.id.btn2, true)
                        helper.setText(R.id.btn1, "查看物流")
                        helper.setText(R.id.btn2, "确认收货")
                        helper.addOnClickListener(R.id.btn2)
                        helper.addOnClickListener(R.id.btn1)
                    }
                    Order.ORDER_STATE_POSTSALE -> {
                        helper.setGone(R.id.btn2, false)
                        helper.setGone(R.id.btn1, false)
                        helper.setText(R.id.btn1, "查看物流")
                    }
                    Order.ORDER_STATE_ERROR -> {
                        helper.setGone(R.id.btn2, false)
                        helper.setGone(R.id.btn1, false)
                        helper.setText(R.id.btn1, "删除订单")
                    }
                }
            }
        }
    }

    /**
     * These view-type ids are passed to addItemType and compared in convert.
     */
    companion object {
        val ORDER_HEADER = 0
        val ORDER_GOODS = 1
        val ORDER_FOOTER = 2
    }

}
