/*
 * Fills one row for each online voting entry with a cover image, a numbered work title and the
 * current vote count. The adapter keeps no state, and convert reads only the item at that
 * position.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter as BaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.OnlineWork

/**
 * 在线助力投票列表
 */
class OnlinePromotionPlayerAdapter(data: MutableList<OnlineWork>, resId: Int) :
        BaseAdapter<OnlineWork, BaseViewHolder>(resId, data) {

    override fun convert(holder: BaseViewHolder, item: OnlineWork) {

        // first of the comma-separated image urls is the cover
        item.img?.split(",")?.get(0)?.let {
            // Only the first comma-separated entry of img is loaded. When img is null, no image is
            // requested.
            App.loadImageWithGlide(it, holder.getView(R.id.ivThumb))
        }
        // The label joins activityWorks and the suffix 号作品, so "7" becomes "7号作品".
        holder.setText(R.id.tvWorkTitle, item.activityWorks + "号作品")
        // voteNum is turned into a String first, so setText gets text and not a resource id.
        holder.setText(R.id.tvActiveCore, item.voteNum.toString())
    }

}
