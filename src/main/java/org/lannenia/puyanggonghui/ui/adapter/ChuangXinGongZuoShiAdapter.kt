/*
 * Binds each ChuangXinGongZuoShi to a row: the studio name, a labelled industry line and the
 * detail text fill three text views. The thumbnail comes from the first entry of the
 * comma-separated img value, or is icon_default when img is null or empty.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ChuangXinGongZuoShi

class ChuangXinGongZuoShiAdapter (data: MutableList<ChuangXinGongZuoShi>, layoutResId: Int) : BaseQuickAdapter<ChuangXinGongZuoShi, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ChuangXinGongZuoShi) {
        holder.setText(R.id.tvTitle,item.studioName)
        // The label is joined by string concatenation, so a null belongIndusty would show as the
        // text "null" after the prefix.
        holder.setText(R.id.tvPlaceUnit, "所属行业："+item.belongIndusty)
        holder.setText(R.id.tvDetail, item.detail)

        // This covers both null and "", so the let below runs only for a non-empty value.
        if (TextUtils.isEmpty(item.img)) {
            holder.setImageResource(R.id.ivThumb, R.drawable.icon_default)
        }else{
            // only the first of the comma-separated images is shown
            item.img?.let {
                App.loadImageWithGlide(
                    it.split(",")[0], holder.getView(
                        R.id.ivThumb
                    ))
            }

        }

    }

}
