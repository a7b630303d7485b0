/*
 * Fills one list row for each volunteer-team activity record, showing its title, content, creation
 * date, three counters, a cover image and a like icon. The adapter keeps no state of its own. The
 * library calls convert with a holder for the given layout and the record at that position, and
 * each call sets every view again.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter as BaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiActive
import org.lannenia.puyanggonghui.utils.CallUtils

/**
 * 劳模首页
 */
class LaoMoHomeAdapter(data: MutableList<LaoMoZhiYuanDuiActive>, layoutResId: Int)
    :   BaseAdapter<LaoMoZhiYuanDuiActive, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LaoMoZhiYuanDuiActive) {
        holder.setText(R.id.tvActivityTitle, item.title)
        holder.setText(R.id.tvActivityDesc, item.activityContent)
        // formatDateStr is given the date-only pattern, so any time of day in createTime is not
        // shown in the row.
        holder.setText(R.id.tvActivityTime, CallUtils.formatDateStr(item.createTime, "yyyy-MM-dd"))

        holder.setText(R.id.tvVisitCount, item.readCount.toString())
        holder.setText(R.id.tvCommentCount, item.commentCount.toString())
        holder.setText(R.id.tvPraiseCount, item.likeCount.toString())

        // TextUtils.isEmpty is true for both null and the empty string, so either one sets the
        // default drawable on ivThumb.
        if (TextUtils.isEmpty(item.images)) {
            holder.setImageResource(R.id.ivThumb, R.drawable.icon_default)
        } else {
            // first of the comma-separated image urls is the cover
            item.images?.split(",")?.get(0)?.let {
                // For images "a.jpg,b.jpg" the cover is "a.jpg"; a value with no comma is used
                // whole.
                App.loadImageWithGlide(it, holder.getView(R.id.ivThumb))
            }
        }

        // Only a likeStatus of exactly 1 selects icon_video_005; 0 and every other value select
        // icon_video_004.
        if (1 == item.likeStatus) {
            holder.setImageResource(R.id.ivPraiseStatus, R.drawable.icon_video_005)
        } else {
            holder.setImageResource(R.id.ivPraiseStatus, R.drawable.icon_video_004)
        }

    }

}
