package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_union_list.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.ServiceContract
import org.lannenia.puyanggonghui.contract.ServicePresenter

/**
 * A list of the union services (news, activities, venues, legal cases, county unions, studios): a
 * page at a time, more on scrolling; each list says what it loads and what a row opens.
 */
abstract class UnionListActivity<T> : BaseActivity(), ServiceContract.View {
    val mPresenter by lazy { ServicePresenter() }
    lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>
    var page = 1
    val size = 10

    abstract val title: String
    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>
    abstract fun load()
    abstract fun open(item: T)

    override fun getContextViewId(): Int = R.layout.activity_union_list

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(title, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        adapter = createAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(R.layout.public_include_list_empty_view)
        adapter.setOnLoadMoreListener({ load() }, mRecyclerView)
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { open(it) } }
        load()
    }

    /** Shows a page the server sent: the first page replaces the rows, later ones add to them. */
    fun showPage(rows: List<T>, total: Int) {
        if (page == 1) adapter.data.clear()
        adapter.data.addAll(rows)
        adapter.notifyDataSetChanged()
        page++
        if (adapter.data.size >= total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun error(throwable: Throwable) {
        adapter.loadMoreFail()
    }

    override fun showLoading() {
        if (page == 1) show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
