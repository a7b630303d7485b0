/*
 * Lists member-welfare offers from WelfarePresenter, page 1 with up to 50 rows, and shows an empty
 * view when none are found. The first load sends an empty search text. The search button and the
 * keyboard's search action both send the trimmed text. A row opens WelfareDetailActivity with the
 * row's id as the Int extra "id".
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_welfare.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.WelfareContract
import org.lannenia.puyanggonghui.contract.WelfarePresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.WelfareDetail
import org.lannenia.puyanggonghui.ui.adapter.WelfareAdapter

/**
 * 会员福利: the partner places' offers, searched by title; a row opens the place's detail.
 */
class WelfareActivity : BaseActivity(), WelfareContract.View {
    private val mPresenter by lazy { WelfarePresenter() }
    /**
     * Starts empty; each updateData replaces all rows with the newest result.
     */
    private val adapter = WelfareAdapter(mutableListOf(), R.layout.adapter_welfare_item)

    override fun getContextViewId(): Int = R.layout.activity_welfare

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("会员福利", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        // The view is attached before any request so updateData can be called back.
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        // The detail screen reads this id with getIntExtra, defaulting to 0.
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, WelfareDetailActivity::class.java).putExtra("id", adapter.data[position].id))
        }
        // Each search starts again from page 1 with up to 50 rows; the third argument is always
        // empty here.
        tvSearch.setOnClickListener { mPresenter.getWelfareList(1, 50, "", searchView.searchText.toString().trim()) }
        // Only the search action triggers this. It reuses the button's click, so both paths send
        // the same request.
        searchView.setCustomSearchListener { _, actionSearch -> if (actionSearch) tvSearch.performClick() }
        // The first load sends an empty search text.
        mPresenter.getWelfareList(1, 50, "", "")
    }

    override fun updateData(data: CommonList<WelfareDetail>) {
        adapter.setNewData(data.rows)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
