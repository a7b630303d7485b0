/*
 * Binds each ChuangXinGongZuoShiProject to a row with its title and introduce text. The image view
 * is ivImage rather than ivThumb, and it gets icon_default when img is null or empty.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShiProject

class ChuangXinGongZuoShiImageAdapter  (data: MutableList<ChuangXinGongZuoShiProject>, layoutResId: Int) : BaseQuickAdapter<ChuangXinGongZuoShiProject, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ChuangXinGongZuoShiProject) {
        holder.setText(R.id.tvTitle,item.title)
        holder.setText(R.id.tvDetail, item.introduce)

        if (TextUtils.isEmpty(item.img)) {
            holder.setImageResource(R.id.ivImage, R.drawable.icon_default)
        }else{
            // Here img is passed whole, without splitting on commas.
            App.loadImageWithGlide(
                item.img, holder.getView(
                    R.id.ivImage
                ))

        }

    }

}
