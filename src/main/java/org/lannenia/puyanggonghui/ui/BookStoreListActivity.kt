/*
 * Lists the bookstores of one group page by page. mInit sets up the list and asks for page 1, the
 * load-more listener asks for the current page when the user reaches the end, and each answer is
 * appended through addPage. page is the shared cursor: it starts at 1 and moves only when a page
 * arrives, so a failed request leaves it unchanged.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.StaffBookstoreContract
import org.lannenia.puyanggonghui.contract.StaffBookstorePresenter
import org.lannenia.puyanggonghui.model.BookStoreNews
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.ui.adapter.BookStoreAdapter

/** All bookstores of one group (extras typeId and title), ten a page; a row opens its detail. */
class BookStoreListActivity : BaseActivity(), StaffBookstoreContract.View {
    private val mPresenter by lazy { StaffBookstorePresenter() }
    /**
     * datas is the adapter's backing list, so rows added here show after notifyDataSetChanged, and
     * click positions index into it.
     */
    private val datas = mutableListOf<BookStoreNews>()
    private val adapter by lazy { BookStoreAdapter(datas, R.layout.adapter_book_store_item) }
    /**
     * Without a typeId extra, group "0" is asked.
     */
    private val typeId by lazy { intent.getStringExtra("typeId") ?: "0" }
    private var page = 1
    private val size = 10

    override fun getContextViewId(): Int = R.layout.fragment_study_news_layout

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle(intent.getStringExtra("title") ?: "", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, 0) { onBackPressed() }
        mPresenter.attachView(this)
        val list = findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        adapter.setOnItemClickListener { _, _, position ->
            startNewActivity(Intent(this, BookStoreDetailActivity::class.java).putExtra("item", datas[position]))
        }
        adapter.setOnLoadMoreListener({ mPresenter.requestStaffBookstoreList(page, size, typeId, "") }, list)
        mPresenter.requestStaffBookstoreList(page, size, typeId, "")
    }

    /**
     * Both presenter callbacks end in addPage, so either answer is taken as the next page.
     */
    override fun updateTopGroup(data: CommonList<BookStoreNews>) = addPage(data)

    override fun updateBottomGroup(data: CommonList<BookStoreNews>) = addPage(data)

    /**
     * With total 25 and size 10, pages 1 and 2 leave 20 rows, below 25, so load-more stays open;
     * page 3 brings 25, which is not below 25, so loadMoreEnd stops further requests.
     */
    private fun addPage(data: CommonList<BookStoreNews>) {
        datas.addAll(data.rows)
        page++
        adapter.notifyDataSetChanged()
        if (datas.size >= data.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}
