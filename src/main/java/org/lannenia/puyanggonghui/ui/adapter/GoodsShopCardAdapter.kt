/*
 * Shows rows of shop coupons, each grouped under a numeric category, and builds one inflated child
 * view per coupon inside the row's LinearLayout. convert takes the row title from the pair's first
 * value, then addItemToFloatLayout rebuilds the children from the pair's coupon list. Every get
 * button shares the listener field and carries its coupon as its tag. couponType, set through
 * setType, picks the label for coupons already obtained. Both fields are read only while a row
 * binds, so set them before binding or rebind after changing them.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIViewHelper
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.ShopCoupon

class GoodsShopCardAdapter(data: MutableList<Pair<Int, List<ShopCoupon>>>, layoutResId: Int) :
    BaseQuickAdapter<Pair<Int, List<ShopCoupon>>, BaseViewHolder>(layoutResId, data) {


    /**
     * Shared click handler for every coupon's tvGet button; the handler can identify the tapped
     * coupon through the view's tag.
     */
    var listener: View.OnClickListener? = null

    /**
     * Defaults to 0; only the value 1 changes behaviour, switching the label on obtained coupons.
     */
    var couponType: Int = 0;

    fun setType(type: Int) {
        couponType = type
    }

    override fun convert(holder: BaseViewHolder, item: Pair<Int, List<ShopCoupon>>) {
        // Only 0, 1 and 2 set a title; for any other value tvTitle is left unchanged.
        when (item.first) {
            0 -> {
                holder.setText(R.id.tvTitle, "店铺满减")
            }

            1 -> {
                holder.setText(R.id.tvTitle, "商品减免")
            }

            2 -> {
                holder.setText(R.id.tvTitle, "运费减免")
            }
        }
        val layout = holder.getView<LinearLayout>(R.id.ll)
        val list = item.second
        // An empty list still clears the layout, so a recycled row never shows coupon views left
        // over from an earlier item.
        if (list != null && list.isNotEmpty()) {
            addItemToFloatLayout(holder, layout, list)
        } else {
            layout.removeAllViews()
        }
    }

    private fun addItemToFloatLayout(
        holder: BaseViewHolder,
        layout: LinearLayout,
        list: List<ShopCoupon>
    ) {
        // Children are rebuilt on every bind; without this clear, a recycled row would gain
        // duplicate coupon views.
        layout.removeAllViews()
        for (coupon: ShopCoupon in list) {
            val id = QMUIViewHelper.generateViewId()
            val view: View =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_shop_goods_card_child_item, layout, false)
            // Type 2 shows the coupon's name and type 1 shows fixed text, both with an empty
            // description; any other type shows the threshold, so min 100 gives "满100元可用", with
            // introduce as the description.
            if (coupon.type == 2) {
                view.findViewById<TextView>(R.id.tvCardTotal).text = coupon.name
                view.findViewById<TextView>(R.id.tvCardDesc).text = ""

            } else if (coupon.type == 1) {
                view.findViewById<TextView>(R.id.tvCardTotal).text = "特定商品可用"
                view.findViewById<TextView>(R.id.tvCardDesc).text = ""
            } else {
                view.findViewById<TextView>(R.id.tvCardTotal).text = "满${coupon.min}元可用"
                view.findViewById<TextView>(R.id.tvCardDesc).text = coupon.introduce
            }
            view.findViewById<TextView>(R.id.tvCardPrice).text = "￥${coupon.discount}"
            view.findViewById<TextView>(R.id.tvCardDate).text = "有效期至${coupon.endTime}"
            // The coupon travels with the button so the shared listener can read it from view.tag.
            view.findViewById<TextView>(R.id.tvGet).tag = coupon
            layout.addView(view)
            view.findViewById<TextView>(R.id.tvGet).setOnClickListener(listener)
            // obtain 0 means the coupon has not been taken; otherwise couponType 1 shows "已领取" and
            // any other couponType shows "立即使用".
            if (coupon.obtain == 0) {
                view.findViewById<TextView>(R.id.tvGet).text = "立即领取"
            } else {
                view.findViewById<TextView>(R.id.tvGet).text = if(couponType == 1)"已领取" else "立即使用"
            }
        }
    }
}
