/*
 * Searches books by name. mInit asks for the hot books, which updateHotGroup turns into chips that
 * fill the search box and search. The search button and the keyboard's search action also call
 * search, which checks the box, hides the keyboard and asks for page 1 of 20 results. updateData
 * shows them and, on first use, installs an empty view whose tap repeats the search through the
 * retry call.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.BookSearchContract
import org.lannenia.puyanggonghui.contract.BookSearchPresenter
import org.lannenia.puyanggonghui.contract.BookStoreDetail
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.ToastUtil
import org.lannenia.puyanggonghui.view.CustomSearchView

/**
 * Finding books: the hot books (a tap searches for one), a search by name, and a retry from the
 * empty list.
 */
class BookStoreSearchActivity : BaseActivity(), BookSearchContract.View {
    private val mPresenter by lazy { BookSearchPresenter() }
    /**
     * Rows reuse the study news item layout with its thumbnail hidden, the title in the title slot
     * and the author in the content slot.
     */
    private val adapter = object : BaseQuickAdapter<BookStoreDetail, BaseViewHolder>(R.layout.adapter_study_news_item_layout, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: BookStoreDetail) {
            holder.setGone(R.id.ivThumb, false)
            holder.setText(R.id.tvTitle, item.title)
            holder.setText(R.id.tvContent, item.author)
        }
    }

    override fun getContextViewId(): Int = R.layout.activity_book_search

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("查找书籍", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, 0) { onBackPressed() }
        mPresenter.attachView(this)
        val list = findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        findViewById<TextView>(R.id.tvSearch).setOnClickListener { search() }
        // The second argument tells whether the search action was taken; other events are ignored.
        findViewById<CustomSearchView>(R.id.searchView).setCustomSearchListener { _, actionSearch -> if (actionSearch) search() }
        mPresenter.requestHotBookList()
    }

    /**
     * Read fresh on each call, so search and the retry both use whatever is in the box at that
     * moment, trimmed.
     */
    private fun name() = findViewById<CustomSearchView>(R.id.searchView).searchText.toString().trim()

    private fun search() {
        // A blank or space-only name stops here with a toast and sends nothing.
        if (name().isEmpty()) {
            ToastUtil.showShort("请输入书名")
            return
        }
        hideInput()
        // Always the first page of 20; the third argument is passed as 0.
        mPresenter.requestBookList(1, 20, 0, name())
    }

    override fun updateHotGroup(data: List<BookStoreDetail>) {
        val hot = findViewById<QMUIFloatLayout>(R.id.layHot)
        // Clearing first keeps a second answer from doubling the chips.
        hot.removeAllViews()
        data.forEach { book ->
            val view = layoutInflater.inflate(R.layout.item_book_hot, hot, false) as TextView
            view.text = book.title
            view.setOnClickListener {
                // The title goes into the box before search, because search reads the box through
                // name().
                findViewById<CustomSearchView>(R.id.searchView).setSearchInputText(book.title)
                search()
            }
            hot.addView(view)
        }
    }

    override fun updateData(data: CommonList<BookStoreDetail>) {
        // The empty view and its listener are set only on the first result, so later results add
        // no more listeners.
        if (adapter.emptyView == null) {
            adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
            adapter.emptyView.setOnClickListener { mPresenter.requestBookListRetry(1, 20, 0, name()) }
        }
        adapter.setNewData(data.rows)
        // setNewData replaces the old results; with none, the empty view shows the no-result text
        // that invites a tap to retry.
        if (data.rows.isEmpty()) EmptyViewUtils.showNoDataEmpty(adapter.emptyView, "没有找到相关书籍，点击重试")
    }

    /**
     * Retry answers take the same display path as a normal search.
     */
    override fun updateHotDataRetry(data: CommonList<BookStoreDetail>) = updateData(data)

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
