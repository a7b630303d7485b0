/*
 * Shows a two-column paged goods list whose source depends on type and keyword. load sets page and
 * calls one of three presenter queries. The presenter answers with updateAdapter, adapterNull or
 * adapterError, and each of these reads page to tell a first page from a later one. For the GOOD
 * type, the category row is also requested and then built in updateCategoryTag. Choosing a tab or
 * searching restarts from page 1, and load-more asks for page + 1.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.activity_goods_list.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.GoodsListContract
import org.lannenia.puyanggonghui.contract.GoodsListPresenter
import org.lannenia.puyanggonghui.contract.MallPresenter
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.SearchPageBean
import org.lannenia.puyanggonghui.ui.adapter.ShopGoodsAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.PageRouter
import org.lannenia.puyanggonghui.view.CustomSearchView

/**
 * A paged goods list: of a category (type MallFragment.GOOD, "categoryId"), of a home group (HOT,
 * "homeId") or the points goods (SCORE); the category row narrows it and the search box searches by
 * keyword.
 */
class GoodsListActivity : BaseActivity(), GoodsListContract.View {

    private val mPresenter by lazy { GoodsListPresenter() }
    private lateinit var adapter: ShopGoodsAdapter
    /**
     * Read from the intent; it decides which query load makes.
     */
    private var type = MallFragment.GOOD
    /**
     * 0 stands for the 全部 tab in the category row.
     */
    private var categoryId = 0
    private var homeId = 0
    private var keyword = ""
    private var page = 1
    private val size = 10

    override fun getContextViewId(): Int = R.layout.activity_goods_list

    override fun mInit(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", MallFragment.GOOD)
        categoryId = intent.getIntExtra("categoryId", 0)
        homeId = intent.getIntExtra("homeId", 0)
        TopBarHelper(topbar).bgWhite()
            .setTitle(intent.getStringExtra("title") ?: getString(R.string.mall_goods_list), R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        adapter = ShopGoodsAdapter(mutableListOf(), R.layout.adapter_shop_goods_item_layout)
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        // load sets page before sending the request, so the callbacks see the page being loaded.
        adapter.setOnLoadMoreListener({ load(page + 1) }, mRecyclerView)
        adapter.setOnItemClickListener { _, _, position -> PageRouter.openGoodsDetail(this, adapter.getItem(position)!!.id) }
        searchView.setCustomSearchListener(CustomSearchView.ICustomSearchListener { inputText, actionSearch ->
            if (actionSearch) {
                keyword = inputText
                load(1)
            }
        })
        // Category tags are requested only for the GOOD list.
        if (type == MallFragment.GOOD) mPresenter.requestFilterCategory(1, 20)
        load(1)
    }

    private fun load(page: Int) {
        this.page = page
        // A keyword wins over type, so a search on a HOT list goes through searchAllGoods with
        // homeId and categoryId kept. Example: type HOT with keyword "tea" calls searchAllGoods;
        // with keyword "" it calls searchHomepageGoodsXinGd.
        when {
            keyword.isNotEmpty() || type == MallFragment.GOOD ->
                mPresenter.searchAllGoods(SearchPageBean(page, size, keyword, categoryId, homeId))
            type == MallFragment.HOT -> mPresenter.searchHomepageGoodsXinGd(SearchPageBean(page, size, homeId = homeId))
            else -> mPresenter.getGoods(page, size, MallPresenter.SCORE)
        }
    }

    /** The category row: 全部 and the mall's categories; the chosen one is red. */
    override fun updateCategoryTag(data: GoodsFilter) {
        layCategory.removeAllViews()
        // Id 0 is put first as 全部, and a null category name shows as empty text.
        val all = listOf(0 to getString(R.string.mall_all)) + (data.category ?: listOf()).map { it.id to (it.name ?: "") }
        for ((id, name) in all) {
            val tab = layoutInflater.inflate(R.layout.item_goods_category_tab, layCategory, false) as TextView
            tab.text = name
            tab.isSelected = id == categoryId
            tab.setOnClickListener {
                categoryId = id
                // Selection moves by comparing each child with the tapped view, so only that tab
                // stays selected.
                for (i in 0 until layCategory.childCount) layCategory.getChildAt(i).isSelected = layCategory.getChildAt(i) == tab
                load(1)
            }
            layCategory.addView(tab)
        }
    }

    override fun updateAdapter(rows: List<Goods>, total: Int) {
        // The first page replaces the data; later pages append to it.
        if (page == 1) adapter.setNewData(rows.toMutableList()) else {
            adapter.data.addAll(rows)
            adapter.notifyDataSetChanged()
        }
        // Example: with total 25 and size 10, after page 3 the adapter holds 25 items, so loading
        // ends.
        if (adapter.data.size >= total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        if (adapter.data.isEmpty()) EmptyViewUtils.showNoDataEmpty(adapter.emptyView, getString(R.string.mall_no_goods))
    }

    override fun adapterNull(total: Int) {
        // On a later page, an empty answer keeps the rows already shown.
        if (page == 1) adapter.setNewData(mutableListOf())
        EmptyViewUtils.showNoDataEmpty(adapter.emptyView, getString(R.string.mall_no_goods))
    }

    override fun adapterError() {
        // A failed later page is reported at the load-more footer; a failed first page shows the
        // network error view.
        if (page > 1) adapter.loadMoreFail() else EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
