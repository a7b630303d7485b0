/*
 * Lists up to 50 workers' posts in one request, with an empty view when none come back. A tap on a
 * post's like text sends a like request, after a login check. The more icon asks for confirmation
 * and then sends a delete request. The presenter reports success with the post's id.
 * dianzanSuccess then flips that post's like state and count locally, and deleteSuccess drops the
 * post from the list, so neither reloads the list.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_feed_back_list.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.ZhiGongQuanContract
import org.lannenia.puyanggonghui.contract.ZhiGongQuanPresenter
import org.lannenia.puyanggonghui.model.QuanZiItem
import org.lannenia.puyanggonghui.ui.adapter.ZhiGongQuanAdapter

/**
 * 职工圈: the workers' posts; a post can be liked (a second tap takes it back) and one's own
 * post deleted.
 */
class ZhiGongQuanActivity : BaseActivity(), ZhiGongQuanContract.View {
    private val mPresenter by lazy { ZhiGongQuanPresenter() }
    /**
     * Starts empty; refresh replaces all rows.
     */
    private val adapter = ZhiGongQuanAdapter(mutableListOf(), R.layout.adapter_zhi_gong_quan_item)

    override fun getContextViewId(): Int = R.layout.activity_feed_back_list

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("职工圈", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position]
            when (view.id) {
                // Liking needs a login; deleting is only asked to confirm here.
                R.id.tvLike -> if (isNotLogin()) startNewActivity(LoginActivity::class.java) else mPresenter.requestQuanZiDianZan(item.id)
                R.id.ivMore -> XPopup.Builder(this).asConfirm("删除动态", "确定删除这条动态吗？") {
                    // The delete request is sent only after the user confirms.
                    mPresenter.requestQuanZiDelete(item.id)
                }.show()
            }
        }
        // A single request for page 1 with up to 50 posts; there is no load-more.
        mPresenter.getList(1, 50)
    }

    override fun refresh(data: List<QuanZiItem>?) {
        adapter.setNewData(data)
    }

    override fun dianzanSuccess(circleId: Int) {
        // The post is found by id rather than position, because the reply arrives after the tap.
        val index = adapter.data.indexOfFirst { it.id == circleId }
        val item = adapter.data[index]
        // Example: a post with dianZan 5 and state 0 becomes state 1 with count 6; the next
        // success returns it to state 0 and 5.
        item.dianZanState = if (item.dianZanState == 0) 1 else 0
        item.dianZan += if (item.dianZanState == 1) 1 else -1
        adapter.notifyItemChanged(index)
    }

    override fun deleteSuccess(circleId: Int) {
        // Removed by id; notifyDataSetChanged redraws every row because the positions after it
        // shift.
        adapter.data.removeAll { it.id == circleId }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
