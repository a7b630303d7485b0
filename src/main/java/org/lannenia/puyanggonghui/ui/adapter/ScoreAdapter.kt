/*
 * Lists point records with their type name, creation date formatted as yyyy-MM-dd through
 * CallUtils, and the point change colored by its sign.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.graphics.Color
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.Score
import org.lannenia.puyanggonghui.utils.CallUtils

class ScoreAdapter(data: MutableList<Score>, layoutRes: Int)
    : BaseQuickAdapter<Score, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: Score) {
        holder.setText(R.id.tvType, item.integralName)
        holder.setText(R.id.tvDate, CallUtils.formatDateStr(item.createTime, "yyyy-MM-dd"))
        // A null or empty integral leaves the amount view untouched. Otherwise a negative value
        // such as "-20" is drawn in #6bc839, and zero or a positive value such as "50" in #EB2E27.
        if (!TextUtils.isEmpty(item.integral)) {
            var isSpend = item.integral.toInt() < 0
            holder.setText(R.id.tvIntegral, item.integral.toString())
            holder.setTextColor(R.id.tvIntegral, Color.parseColor(if (isSpend) ("#6bc839") else "#EB2E27"))
        }
    }
}
