/*
 * Pages through the logged-in user's feedback, 10 rows at a time. load requests the page held in
 * page; updateData appends the rows and advances page; the adapter's load-more listener calls load
 * again when the end of the list is reached. page is the only paging state, and load and
 * updateData share it, so it moves forward only after a page has been delivered. A row tap opens
 * FeedBackDetailActivity with the row's id.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_feed_back_list.*

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.FeedBackContract
import org.lannenia.puyanggonghui.contract.FeedBackPresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Message
import org.lannenia.puyanggonghui.ui.adapter.MessageListAdapter

/**
 * 我的反馈: the user's feedback, a page at a time; a row opens its detail.
 */
class FeedBackListActivity : BaseActivity(), FeedBackContract.View {

    private val mPresenter by lazy { FeedBackPresenter() }
    private lateinit var adapter: MessageListAdapter
    /**
     * The next page to request. It starts at 1 and is incremented after each delivered page.
     */
    private var page = 1
    private val size = 10

    override fun getContextViewId(): Int = R.layout.activity_feed_back_list

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
                .bgWhite()
                .setTitle(R.string.title_trade_union_supervision_feedback, R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                    onBackPressed()
                }
        mPresenter.attachView(this)
        adapter = MessageListAdapter(mutableListOf(), R.layout.adapter_message_list_item)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        adapter.setOnLoadMoreListener({ load() }, mRecyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.id?.let {
                // A row without an id does nothing, so no detail is opened without its extra.
                startNewActivity(Intent(this, FeedBackDetailActivity::class.java).putExtra("id", it))
            }
        }
        load()
    }

    private fun load() {
        mPresenter.getFeedBackList(page, size, App.loginUser.id)
    }

    override fun updateData(data: CommonList<Message>) {
        // Only the first page replaces the list; later pages append to it.
        if (page == 1) adapter.data.clear()
        adapter.data.addAll(data.rows)
        adapter.notifyDataSetChanged()
        // page is advanced before the end check. Example: with total 23 and size 10, after the
        // third page the list holds 23 items; 23 >= 23, so loadMoreEnd stops further loads.
        page++
        if (adapter.data.size >= data.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun error() {
        // page is not advanced on failure, so the next load asks for the same page again.
        adapter.loadMoreFail()
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
