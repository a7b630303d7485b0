/*
 * Shows the logged-in user's collected goods and reloads them from the presenter on every resume.
 * Tapping a row opens the goods detail; tapping the row's tvCancel view sends that goods' id to
 * the presenter's collect call. The presenter answers through three callbacks: updateAdapterData
 * with the whole list, updateCollect with the id of the goods whose collection changed, and
 * updateAdapterDataError on failure. Each of these decides what the empty view says. The adapter
 * is built in mInit, before any request is sent.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_collection.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.CollectionContract
import org.lannenia.puyanggonghui.contract.CollectionPresenter
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.ui.adapter.ShopGoodsAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.PageRouter

/**
 * The user's collected goods; a row opens the goods, its 取消收藏 un-collects it.
 */
class CollectionActivity : BaseActivity(), CollectionContract.View {

    /**
     * Created on first use and attached to this view in mInit before any request is made.
     */
    private val mPresenter by lazy { CollectionPresenter() }
    private lateinit var adapter: ShopGoodsAdapter

    override fun getContextViewId(): Int = R.layout.activity_collection

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar).bgWhite().setTitle(R.string.mall_collection, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        // The anonymous subclass keeps the parent's row binding and only registers tvCancel as a
        // clickable child. Without addOnClickListener, taps on that view would never reach
        // setOnItemChildClickListener below.
        adapter = object : ShopGoodsAdapter(mutableListOf(), R.layout.adapter_collection_item) {
            override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder, item: Goods) {
                super.convert(holder, item)
                holder.addOnClickListener(R.id.tvCancel)
            }
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        adapter.setOnItemClickListener { _, _, position -> PageRouter.openGoodsDetail(this, adapter.getItem(position)!!.id) }
        // Every child click here comes from tvCancel, the only child registered in convert.
        adapter.setOnItemChildClickListener { _, _, position -> mPresenter.collect(App.loginUser.id, adapter.getItem(position)!!.id) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume, and not only in mInit, refreshes the list after returning from a
        // goods detail, where the goods may have been un-collected.
        mPresenter.getCollectionList(App.loginUser.id)
    }

    override fun updateAdapterData(data: List<Goods>) {
        adapter.setNewData(data.toMutableList())
        if (data.isEmpty()) EmptyViewUtils.showNoDataEmpty(adapter.emptyView, getString(R.string.mall_no_collection))
    }

    override fun updateCollect(data: Int) {
        // The row is removed locally by id instead of reloading. With ids [3, 7, 9] and data 7,
        // the list becomes [3, 9]. Duplicates of the id are all removed.
        adapter.data.removeAll { it.id == data }
        adapter.notifyDataSetChanged()
        // The no-collection text is set only once the last item is gone.
        if (adapter.data.isEmpty()) EmptyViewUtils.showNoDataEmpty(adapter.emptyView, getString(R.string.mall_no_collection))
    }

    override fun updateAdapterDataError() {
        EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}
