/*
 * Renders each LaoMo row as a title listing that person's honours, followed by their name. Rows
 * alternate background colours by position. getTitle builds the honour string, and convert places
 * it in tvTitle.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.LaoMo

class WorkerRightItemAdapter(data: MutableList<LaoMo>, layoutRes: Int) : BaseQuickAdapter<LaoMo, BaseViewHolder>(layoutRes, data) {

    /**
     * Checks each rank field in a fixed order and appends its label with a trailing full-width
     * comma. Only the exact string "1" counts, so null or any other value adds nothing.
     */
    private fun getTitle(mo: LaoMo): String {
        val sb = StringBuilder()
        if ("1" == mo.countryCraftsmanRank) {
            sb.append("大国工匠，")
        }
        if ("1" == mo.plainsCraftsmanRank) {
            sb.append("中原大工匠，")
        }
        if ("1" == mo.losBigCraftsmenRank) {
            sb.append("河洛大工匠，")
        }
        if ("1" == mo.losCraftsmenRank) {
            sb.append("河洛工匠，")
        }
        if ("1" == mo.countryWorkersRank) {
            sb.append("国级劳模，")
        }
        if ("1" == mo.provinceWorkersRank) {
            sb.append("省级劳模，")
        }
        if ("1" == mo.cityWorkersRank) {
            sb.append("市级劳模，")
        }
        if ("1" == mo.prefectureWorkersRank) {
            sb.append("县级劳模，")
        }
        if ("1" == mo.countryMayDayRank) {
            sb.append("国级五一劳动奖章，")
        }
        if ("1" == mo.provinceMayDayRank) {
            sb.append("省级五一劳动奖章，")
        }
        if ("1" == mo.cityMayDayRank) {
            sb.append("市级五一劳动奖章，")
        }
        if ("1" == mo.prefectureMayDayRank) {
            sb.append("县级五一劳动奖章，")
        }
        // With no honours the builder is empty and "" is returned. Otherwise the final comma is
        // dropped, so two flags give "大国工匠，省级劳模".
        if (TextUtils.isEmpty(sb)) return ""
        return sb.deleteCharAt(sb.length - 1).toString()
    }

    override fun convert(holder: BaseViewHolder, item: LaoMo) {
        holder.setText(R.id.tvTitle, getTitle(item))
        holder.setText(R.id.tvName, item.name)

        // Even layout positions get the divider colour and odd ones get white, so position 0 is
        // shaded.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundRes(R.id.ll, R.color.public_color_divider)
        } else {
            holder.setBackgroundRes(R.id.ll, R.color.white)
        }
    }
}
