/*
 * Shows a comment row with the commenter's nickname, content and time, and loads the avatar
 * through App.loadImageWithGlide with a light grey color resource as the extra argument.
 */
package org.lannenia.puyanggonghui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.LaoMoComment

class LaoMoCommentAdapter(data: MutableList<LaoMoComment>, layoutResId: Int) :
    BaseQuickAdapter<LaoMoComment, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LaoMoComment) {
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvComment, item.content)
        holder.setText(R.id.tvDate, item.createTime)
        App.loadImageWithGlide(item.avatar, holder.getView(R.id.ivHeader),  R.color.public_color_EEEEEE)
    }
}
