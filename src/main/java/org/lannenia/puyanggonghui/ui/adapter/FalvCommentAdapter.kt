/*
 * Binds each FalvComment to a row: the name, the case type, the description and the creation time
 * fill four text views. The avatar is loaded into ivHeader through App.loadImageWithGlide.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.FalvComment

class FalvCommentAdapter(data: MutableList<FalvComment>, layoutResId: Int) : BaseQuickAdapter<FalvComment, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: FalvComment) {
        holder.setText(R.id.tvName, item.realName)
        holder.setText(R.id.tvTag, item.caseType)
        holder.setText(R.id.tvDetail, item.description)
        // createTime is shown exactly as the model holds it.
        holder.setText(R.id.tvTime, item.createTime)

        //手动图片加载
        App.loadImageWithGlide(
            item.avatar, holder.getView(R.id.ivHeader), R.color.public_color_EEEEEE)
    }
}
