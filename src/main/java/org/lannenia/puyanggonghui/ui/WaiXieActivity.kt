/*
 * Lists outsourcing inquiries from the presenter in one request for page 1 with up to 50 rows, and
 * shows an empty view when none come back. A tap passes the row's inquiryID as the Int extra "id"
 * to WaiXieDetailActivity, which reads it back with getIntExtra.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_feed_back_list.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.WaiXieContract
import org.lannenia.puyanggonghui.contract.WaiXiePresenter
import org.lannenia.puyanggonghui.model.WaiXieItem
import org.lannenia.puyanggonghui.ui.adapter.WaiXieAdapter

/**
 * 外协询价: the open outsourcing inquiries; a row opens the inquiry with its parts.
 */
class WaiXieActivity : BaseActivity(), WaiXieContract.View {
    private val mPresenter by lazy { WaiXiePresenter() }
    /**
     * Starts empty; updateWaiXipList replaces the whole list.
     */
    private val adapter = WaiXieAdapter(mutableListOf(), R.layout.adapter_wai_xie_item)

    override fun getContextViewId(): Int = R.layout.activity_feed_back_list

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("外协询价", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        // The view is attached before any request so the presenter has a view to send the answer
        // to.
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        // inquiryID is turned into an Int because the detail screen reads "id" with getIntExtra.
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, WaiXieDetailActivity::class.java).putExtra("id", adapter.data[position].inquiryID?.toInt()))
        }
        // Only the first 50 inquiries are requested; this list has no load-more.
        mPresenter.requestWaiXipList(1, 50)
    }

    override fun updateWaiXipList(data: List<WaiXieItem>) {
        adapter.setNewData(data)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
