package org.lannenia.puyanggonghui.ui.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.w_2
import com.chad.library.adapter.base.b_2
import com.chad.library.adapter.base.e_2
import com.chad.library.adapter.base.entity.c_2

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.Order
import org.lannenia.puyanggonghui.model.OrderFooterBean
import org.lannenia.puyanggonghui.model.OrderHeaderBean

class OrderAdapter2(data: MutableList<c_2>) : b_2<c_2, e_2>(data) {

    init {
        try {
            addItemType(ORDER_HEADER, R.layout.adapter_order_header_layout)
            addItemType(ORDER_GOODS, R.layout.adapter_order_layout)
            addItemType(ORDER_FOOTER, R.layout.adapter_order_fotter_layout)
        } catch (e: Exception) {
        }
    }

    /**
     * The view type picks which bean each item is cast to, so an item's type must match its class
     * or the cast below throws.
     */
    override fun convert(helper: e_2, item: c_2) {
        w_2.C("helper.itemViewType:${helper.itemViewType}")
        when (helper.itemViewType) {
            ORDER_HEADER -> {
                val orderHeaderBean = item as OrderHeaderBean
                helper.N(R.id.tvOrderNumber, "订单号:  " + orderHeaderBean.orderNumber)
                // With no matching state no branch runs, so a reused row keeps the state title
                // from its previous binding.
                when (orderHeaderBean.payState) {
                    Order.ORDER_STATE_WAITPAY -> {
                        helper.N(R.id.tvStateTitle, "待付款")
                    }
                    Order.ORDER_STATE_WAITPASS -> {
                        helper.N(R.id.tvStateTitle, "待发货")
                    }
                    Order.ORDER_STATE_WAITSIGN -> {
                        helper.N(R.id.tvStateTitle, "已发货")
                    }
                    Order.ORDER_STATE_POSTSALE -> {
                        helper.N(R.id.tvStateTitle, "已完成")
                    }
                    Order.ORDER_STATE_ERROR -> {
                        helper.N(R.id.tvStateTitle, "已关闭")
                    }
                }
            }
            ORDER_GOODS -> {
                val goods = item as Goods
                helper.N(R.id.tvGoodsName, goods.name)
                helper.N(R.id.tvNumber, "x" + goods.amount.toString())
                // "jf" orders show points instead of money. A null integralMoney or goodsMoney
                // throws at the !! below.
                if ("jf" == goods.orderType) {
                    helper.N(R.id.tvMoney, (goods.integralMoney!!.toInt()).toString() + "积分")
                } else {
                    helper.N(R.id.tvMoney, "￥" + goods.goodsMoney!!)
                }

                // Only the first of several comma-separated images is shown
                var image = goods.goodsImg
                // For "a.jpg,b.jpg" only "a.jpg" is loaded. A string with no comma is used as is.
                if (image.contains(",")) {
                    val all = image.split(",")
                    image = all[0]
                }
                App.loadImageWithGlide(image, helper.k(R.id.ivThumb) as ImageView)
            }
            ORDER_FOOTER -> {
                val footer = item as OrderFooterBean
                // The footer reads integralMoney and money without a null check, unlike the goods
                // rows.
                if ("jf" == footer.orderType) {
                    helper.N(
                            R.id.tvSUM,
                            "共" + footer.goodsQuantity + "件商品 合计：" + footer.integralMoney.toInt() + "积分"
                    )
                } else {
                    helper.N(
                            R.id.tvSUM,
                            "共" + footer.goodsQuantity + "件商品 合计：￥" + footer.money
                    )
                }
                // The state decides which buttons appear and which get click handling. Only the
                // pay, confirm-receipt and logistics buttons are registered. An unmatched state
                // leaves both buttons as the reused row last had them.
                when (footer.payState) {
                    Order.ORDER_STATE_WAITPAY -> {
                        helper.t(R.id.btn1, false)
                        helper.t(R.id.btn2, true)
                        helper.N(R.id.btn2, "去支付")
                        helper.c(R.id.btn2)
                    }
                    Order.ORDER_STATE_WAITPASS -> {
                        helper.t(R.id.btn1, false)
                        helper.t(R.id.btn2, false)
                        helper.N(R.id.btn2, "提醒发货")
                    }
                    Order.ORDER_STATE_WAITSIGN -> {//待收货
                        helper.t(R.id.btn1, true)
                        helper.t(R.id.btn2, true)
                        helper.N(R.id.btn1, "查看物流")
                        helper.N(R.id.btn2, "确认收货")
                        helper.c(R.id.btn2)
                        helper.c(R.id.btn1)
                    }
                    Order.ORDER_STATE_POSTSALE -> {
                        helper.t(R.id.btn2, false)
                        helper.t(R.id.btn1, false)
                        helper.N(R.id.btn1, "查看物流")
                    }
                    Order.ORDER_STATE_ERROR -> {
                        helper.t(R.id.btn2, false)
                        helper.t(R.id.btn1, false)
                        helper.N(R.id.btn1, "删除订单")
                    }
                }
            }
        }
    }

    /**
     * These values must stay distinct and match the types registered in init, since convert
     * switches on them.
     */
    companion object {
        val ORDER_HEADER = 0
        val ORDER_GOODS = 1
        val ORDER_FOOTER = 2
    }

}
