/*
 * Binds one ranked member row of a leaderboard-style list: the row's layout position decides how
 * the rank is shown, and the member supplies the score, name and avatar. The first three positions
 * show a medal image, a blank rank text and a red, orange or yellow score colour. Later positions
 * hide the image and show a numeric rank, with the score in dark grey.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.Member

class SkillTrainingAdapter(data: MutableList<Member>, layoutRes: Int) : BaseQuickAdapter<Member, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: Member) {
        var drawable = 0
        var level = ""
        var color = 0
        when (holder.layoutPosition) {
            0 -> {
                drawable = R.drawable.img_study_number_01
                color = Color.parseColor("#F53E2E")
            }
            1 -> {
                drawable = R.drawable.img_study_number_02
                color = Color.parseColor("#F47A2E")
            }
            2 -> {
                drawable = R.drawable.img_study_number_03
                color = Color.parseColor("#F4B22E")
            }
            else -> {
                color = Color.parseColor("#3E3E3E")
                // Ranks are 1-based, so layout position 3 shows "4".
                level = "${holder.layoutPosition + 1}"
            }
        }
        holder.setText(R.id.tvLevel, level)
        holder.setTextColor(R.id.tvHotevaluate, color)
        // The score is shown as a whole number through toInt, in the colour picked above.
        holder.setText(R.id.tvHotevaluate, "${item.integral.toInt()}")
        // drawable stays 0 only past the third position. The image is then hidden and cleared, so
        // a recycled top-three row does not keep its medal.
        if (drawable == 0) {
            holder.setGone(R.id.ivLevel, false)
            holder.setImageResource(R.id.ivLevel, 0)
        } else {
            holder.setGone(R.id.ivLevel, true)
            holder.setImageResource(R.id.ivLevel, drawable)
        }
        holder.setText(R.id.ctvName, item.nickname)
        App.loadImageWithGlide(item.avatar, holder.getView(R.id.ivHeader))
    }
}
