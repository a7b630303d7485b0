/*
 * Fills the shared UnionListActivity with legal-aid cases. load asks the presenter for the current
 * page, updateFalvList hands the rows and the total to showPage, and open starts
 * ZhiGongDetailActivity in its LEGAL mode with the case id and this screen's title.
 */
package org.lannenia.puyanggonghui.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.FalvComment
import org.lannenia.puyanggonghui.ui.adapter.FalvCommentAdapter

/** 法律援助: the legal-aid cases the union answered; a row opens the case with its reply. */
class FalvActivity : UnionListActivity<FalvComment>() {
    override val title = "法律援助"

    override fun createAdapter(): BaseQuickAdapter<FalvComment, BaseViewHolder> =
        FalvCommentAdapter(mutableListOf(), R.layout.adapter_falv_comment_item)

    override fun load() = mPresenter.requestFalvComment(page, size)

    override fun updateFalvList(data: CommonList<FalvComment>) = showPage(data.rows, data.total)

    override fun open(item: FalvComment) = startNewActivity(ZhiGongDetailActivity.intent(this, ZhiGongDetailActivity.LEGAL, item.id, title))
}
