/*
 * Binds one Goods cell with its name, its retail price and a thumbnail loaded through App's Glide
 * helper.
 */
package org.lannenia.puyanggonghui.ui.adapter

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.Goods

open class ShopGoodsAdapter(data :List<Goods>, layoutRes : Int) : com.chad.library.adapter.base.BaseQuickAdapter<Goods , com.chad.library.adapter.base.BaseViewHolder>(layoutRes ,data){

    override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder, item: Goods) {
        holder.setText(R.id.tvGoodsName,item.name)
        // integralType 0 shows retailPrice with a ￥ prefix. Any other value shows the same
        // retailPrice followed by the points suffix.
        holder.setText(R.id.tv1,if(item.integralType ==0) "￥${item.retailPrice}" else "${item.retailPrice}积分")
        App.loadImageWithGlide(item.picUrl ,holder.getView(R.id.ivThumb))
    }
}
