/*
 * Fills one row for each activity in the user's own list, showing its title, content, creation
 * date, honour value and a cover image. It binds the same record type as the home list but has no
 * counters or like icon. The adapter keeps no state, and each convert call sets every view again
 * for the record at that position.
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
 * 我的劳模活动
 */
class LaoMoMineActiveAdapter(data: MutableList<LaoMoZhiYuanDuiActive>, layoutResId: Int)
    :   BaseAdapter<LaoMoZhiYuanDuiActive, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LaoMoZhiYuanDuiActive) {
        holder.setText(R.id.tvActivityTitle, item.title)
        holder.setText(R.id.tvActivityDesc, item.activityContent)
        holder.setText(R.id.tvActiveTime, CallUtils.formatDateStr(item.createTime, "yyyy-MM-dd"))
        // The label text is joined to integral by string concatenation, so the value shows as its
        // own toString form.
        holder.setText(R.id.tvActiveCore, "个人荣誉值：" + item.integral)

        // A null or empty images value sets the default drawable; otherwise the first
        // comma-separated entry is loaded.
        if (TextUtils.isEmpty(item.images)) {
            holder.setImageResource(R.id.ivThumb, R.drawable.icon_default)
        } else {
            // first of the comma-separated image urls is the cover
            item.images?.split(",")?.get(0)?.let {
                App.loadImageWithGlide(it, holder.getView(R.id.ivThumb))
            }
        }
    }
}
