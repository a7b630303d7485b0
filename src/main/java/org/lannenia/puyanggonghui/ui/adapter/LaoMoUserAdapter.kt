/*
 * Fills one row for each registered user with a tappable check icon, an avatar, the name and the
 * honour value. The selection flag is kept on the model item itself. Tapping flips that flag and
 * broadcasts an event, so other code can react to the changed selection.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter as BaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.EventBusHub
import org.lannenia.puyanggonghui.model.LaoMoUserRegister

/**
 * 劳模用户
 */
class LaoMoUserAdapter(data: MutableList<LaoMoUserRegister>, layoutResId: Int)
    :   BaseAdapter<LaoMoUserRegister, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LaoMoUserRegister) {
        holder.getView<ImageView>(R.id.ivCheck).apply {

            // The icon is set from isSelect on every bind, so a reused view shows this item's
            // state, not the previous one's.
            setImageResource(if (item.isSelect) R.drawable.icon_laomo_012 else R.drawable.icon_laomo_011)

            // The listener captures this row's item and flips the flag directly. It redraws only
            // this icon and does not ask the adapter to rebind.
            setOnClickListener {
                item.isSelect = !item.isSelect
                setImageResource(if (item.isSelect) R.drawable.icon_laomo_012 else R.drawable.icon_laomo_011)
                // A UserSelectEvent with 0 and null is posted on the default EventBus after each
                // toggle. It carries no reference to the item that changed.
                EventBus.getDefault().post(EventBusHub.UserSelectEvent(0, null))
            }
        }
        App.loadImageWithGlide(item.avatar, holder.getView(R.id.ivHeader), R.color.public_color_EEEEEE)

        holder.setText(R.id.tvUserName, item.name)
        // If integral is numeric, toInt truncates toward zero, so 12.8 shows as 12.
        holder.setText(R.id.tvUserScore, "荣誉值：${item.integral?.toInt()}")
    }
}
