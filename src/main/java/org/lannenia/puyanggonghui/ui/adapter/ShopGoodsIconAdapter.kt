/*
 * Binds one category Tag cell with its name and icon. Tapping the icon either opens a WeChat mini
 * program or starts GoodsListActivity filtered to that tag, depending on App.isWeChat().
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.content.Intent
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.Tag
import org.lannenia.puyanggonghui.ui.GoodsListActivity
import org.lannenia.puyanggonghui.ui.MallFragment
import org.lannenia.puyanggonghui.utils.CallUtils

class ShopGoodsIconAdapter(data :List<Tag>, layoutRes : Int) : com.chad.library.adapter.base.BaseQuickAdapter<Tag , com.chad.library.adapter.base.BaseViewHolder>(layoutRes ,data){
    override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder, item: Tag) {
        holder.setText(R.id.tvGoodsName,item.name)
        val ivPic = holder.getView(R.id.ivThumb) as ImageView
        ivPic.setOnClickListener {
            // A value of 1 from isWeChat() sends the user to the mini program instead of the
            // in-app list.
            if(App.isWeChat() === 1){
                CallUtils.gotoWXLite(mContext,"YOUR_WECHAT_APP_ID","YOUR_MINI_PROGRAM_ID")
            }else{
                val intent = Intent(mContext ,GoodsListActivity::class.java)
                // The extras are keyed by plain strings ("type" and "categoryId"), so the
                // receiving screen must read those same names.
                intent.putExtra("type",MallFragment.GOOD)
                intent.putExtra("categoryId" ,item.id)
                ActivityUtils.startActivity(intent)
            }
        }
        // Only the image responds to taps. Its listener is set again on each bind, which replaces
        // the one left by an earlier item on a recycled holder.
        App.loadImageWithGlide(item.iconUrl ,holder.getView(R.id.ivThumb))
    }
}
