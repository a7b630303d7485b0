/*
 * Renders each MallHomeGoods section as a title plus a row of goods cells built by hand inside the
 * gv LinearLayout. Every bind clears that row and inflates one cell per entry in
 * gonghuiGoodsEntities. Tapping a cell opens either a WeChat mini program or the goods detail
 * page, depending on App.isWeChat().
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.MallHomeGoods
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.PageRouter
import org.lannenia.puyanggonghui.view.RCLayout.RCImageView

class ShopGoodsHomeAdapter(data :List<MallHomeGoods>, layoutRes : Int) : com.chad.library.adapter.base.BaseQuickAdapter<MallHomeGoods , com.chad.library.adapter.base.BaseViewHolder>(layoutRes ,data){

    override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder, item: MallHomeGoods) {
        holder.setText(R.id.tvGoodsName,item.name)
        // Taps on the More button go to the adapter's child click listener.
        holder.addOnClickListener(R.id.tvMore)
        val gv = holder.getView(R.id.gv) as LinearLayout
        // Holders are recycled, so without this clear the cells from earlier binds would pile up
        // in the row.
        gv.removeAllViews()
        // A null gonghuiGoodsEntities list leaves the row empty.
        item.gonghuiGoodsEntities?.forEach { goods ->
            val view =  mLayoutInflater.inflate(R.layout.adapter_shop_goods_item_layout, null, false)
            // Zero width with weight 1 splits the row equally. For example, three goods each get a
            // third of the width after their 10dp right margins.
            val imgLayoutParams = LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            imgLayoutParams.weight = 1f
            imgLayoutParams.rightMargin = QMUIDisplayHelper.dp2px(mContext , 10)
            gv.addView(view , imgLayoutParams)
            view.findViewById<TextView>(R.id.tvGoodsName).text = goods.name ?: ""
            view.findViewById<TextView>(R.id.tv1).text = if(goods.integralType ==0) "￥${goods.retailPrice}" else "${goods.retailPrice}积分"
            val ivThumb = view.findViewById<RCImageView>(R.id.ivThumb)
            // Rounds the thumbnail corners by 5dp, converted to pixels for the current screen.
            ivThumb.setRadius(QMUIDisplayHelper.dp2px(mContext , 5))
            App.loadImageWithGlide(goods.picUrl, ivThumb)
            view.setOnClickListener {
                // When isWeChat() returns 1, the mini program opens. Otherwise, the goods id is
                // passed to the detail page.
                if(App.isWeChat() === 1){
                    CallUtils.gotoWXLite(mContext,"YOUR_WECHAT_APP_ID","YOUR_MINI_PROGRAM_ID")
                }else{
                    PageRouter.openGoodsDetail(mContext , goods.id)
                }
            }
        }

    }
}
